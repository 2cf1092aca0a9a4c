// Stand-in for the ad SDK's interstitial. There is no ad server: a load stays pending until a
// check answers it through the listener that the code set.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	public AdListener listener;
	public int loads;
	public boolean loading;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loads++;
		loading = true;
	}

	public void stopLoading() {
		loading = false;
	}
}
