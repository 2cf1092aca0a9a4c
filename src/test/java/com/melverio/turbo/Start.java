/*
 * Launches GameActivity through its full startup and prints its view tree with ids and visibility,
 * any showing dialog and the latest toast. It then sends Back and prints whether the game paused
 * and whether the activity is finishing, before pausing and stopping the activity.
 */
package com.melverio.turbo;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs GameActivity under Robolectric through create, start and resume,
 * prints what its screen holds, then sends Back and stops it. The default test run leaves it out;
 * README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		System.out.println("GameActivity is showing:");
		print(activity.findViewById(android.R.id.content), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog counts only while it is showing; a dismissed one prints as none.
		System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? dialog : "none"));
		Toast toast = ShadowToast.getLatestToast();
		System.out.println("toast: " + (toast != null ? ShadowToast.getTextOfLatestToast() : "none"));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back pauses the running game and is consumed, so finishing is expected to
		// print false.
		System.out.println("Back sent: game paused " + Game.isPaused() + ", finishing " + activity.isFinishing());
		controller.pause().stop();
		System.out.println("stopped");
	}

	/**
	 * Walks the view tree depth first, indenting two more spaces per level.
	 */
	private static void print(View view, String indent) {
		// getResourceEntryName gives the id's resource name; a view with NO_ID prints "no id".
		String id = view.getId() == View.NO_ID ? "no id" : view.getResources().getResourceEntryName(view.getId());
		// Anything neither VISIBLE nor GONE prints as invisible.
		String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
		System.out.println(indent + view.getClass().getName() + " (" + id + ", " + visibility + ")");
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
