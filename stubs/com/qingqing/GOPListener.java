// Stand-in for the offer-wall SDK's offers listener.
package com.qingqing;

public interface GOPListener {
	void oPR(String result);
}
