// Stand-in for the ad SDK's interstitial. There is no ad server: a load stays pending until a
// check answers it through the listener that the code set.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public AdListener listener;
	public AdRequest request;
	public int loads;

	/**
	 * Ignores the activity and ad unit id, which the real SDK keeps.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		loads++;
	}

	public void stopLoading() {
		request = null;
	}
}
