// Stand-in for the cross-promotion SDK: keeps what it was asked. It has no server, so it holds
// new promotions only when a check says so; in Purchased mode it shows no interstitial.
package com.moreexchange;

import android.app.Activity;
import android.content.Context;

public class MoreExchange {
	public static Activity registered;
	public static IntervalMode mode;
	public static boolean hasNewApps;
	public static int interstitialsShown;

	public static void register(Activity activity) {
		registered = activity;
	}

	public static void setIntervalMode(IntervalMode intervalMode) {
		mode = intervalMode;
	}

	public static boolean hasNew(Context context) {
		return hasNewApps;
	}

	public static void showInterstitial(Activity activity) {
		if (mode != IntervalMode.Purchased) {
			interstitialsShown++;
		}
	}
}
