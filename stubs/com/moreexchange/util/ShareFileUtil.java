// Stand-in for the cross-promotion SDK's share helper: copies an asset to a file that can be shared.
package com.moreexchange.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {
	public static File getShareFileFromAsset(Context context, String name) {
		File file = new File(context.getExternalCacheDir(), name);
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			return null;
		}
		return file;
	}
}
