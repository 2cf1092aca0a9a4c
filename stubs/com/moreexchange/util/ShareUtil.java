// Stand-in for the cross-promotion SDK's share helper: starts a share chooser for a picture.
package com.moreexchange.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareUtil {
	public static void share(Activity activity, File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
