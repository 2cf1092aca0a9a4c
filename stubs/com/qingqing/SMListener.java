// Stand-in for the offer-wall SDK's spend listener.
package com.qingqing;

public interface SMListener {
	void sMS(long moneyLeft);

	void sMF(String error);
}
