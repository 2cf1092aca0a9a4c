// Stand-in for the ad SDK's connection. There is no ad server: it keeps what it was asked, answers
// getConfig at once from the switches held, holds a pop ad only when a check says so, and fills a
// banner layout with one plain placeholder view.
package com.cool.black.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class AppConnect {
	private static AppConnect instance;

	public final Map<String, String> switches = new HashMap<String, String>();
	public boolean popAdHeld;
	public boolean popAdInitialised;
	public boolean uninstallAdInitialised;
	public boolean closed;
	public int popAdsShown;
	public int offersShown;

	public static AppConnect getInstance(String appId, String pid, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void initPopAd(Context context) {
		popAdInitialised = true;
	}

	public void showMiniAd(Context context, LinearLayout layout, int seconds) {
		showBannerAd(context, layout);
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		layout.addView(placeholder(context));
	}

	public void getConfig(String key, String defaultValue, AppListener listener) {
		String value = switches.get(key);
		listener.onGetConfig(value == null ? defaultValue : value);
	}

	public void showPopAd(Context context) {
		popAdsShown++;
	}

	public boolean hasPopAd(Context context) {
		return popAdHeld;
	}

	public View getPopAdView(Context context) {
		return placeholder(context);
	}

	public void showOffers(Context context) {
		offersShown++;
	}

	public void initUninstallAd(Context context) {
		uninstallAdInitialised = true;
	}

	public void close() {
		closed = true;
	}

	private static View placeholder(Context context) {
		TextView view = new TextView(context);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.DKGRAY);
		return view;
	}
}
