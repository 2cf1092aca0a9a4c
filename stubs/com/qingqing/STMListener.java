// Stand-in for the offer-wall SDK's spend listener.
package com.qingqing;

public interface STMListener {
	void sTMS(String userID, long moneyLeft);

	void sTMF(String error);
}
