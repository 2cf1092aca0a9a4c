// Stand-in for the cross-promotion SDK's interval modes.
package com.moreexchange;

public enum IntervalMode {
	Purchased
}
