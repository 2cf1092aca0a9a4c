// Stand-in for the offer-wall SDK's balance listener.
package com.qingqing;

public interface GTMListener {
	void gTMS(String userID, long totalMoney);

	void gTMF(String error);
}
