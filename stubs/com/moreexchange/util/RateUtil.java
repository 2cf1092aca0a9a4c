// Stand-in for the cross-promotion SDK's rate helper: opens this app's store page.
package com.moreexchange.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class RateUtil {
	public static void Rate(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
