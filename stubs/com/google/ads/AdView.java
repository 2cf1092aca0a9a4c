// Stand-in for the ad SDK's banner view: a plain view that keeps the last request it was given.
package com.google.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	public AdRequest request;

	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
