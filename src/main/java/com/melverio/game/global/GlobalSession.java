/*
 * Reads the display's pixel size once and stores it in the static Screen.CURRENT_SCREEN, so layout
 * code can read it without a Context.
 */
package com.melverio.game.global;

import android.content.Context;
import android.util.DisplayMetrics;

import com.melverio.game.layout.Screen;

public class GlobalSession {

	/** Takes the display's size into Screen.CURRENT_SCREEN. */
	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// widthPixels and heightPixels follow the current orientation, so after a rotation this
		// value is stale until init runs again.
		Screen.CURRENT_SCREEN = new Screen(dm.widthPixels, dm.heightPixels);
	}
}
