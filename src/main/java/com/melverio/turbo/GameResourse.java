/*
 * A static holder filled by init; both getters return null until init has run, so the game can
 * post messages only after that.
 */
package com.melverio.turbo;

import android.content.Context;
import android.os.Handler;

/**
 * The context and the activity's handler, through which the game posts GameActivity's message
 * codes 2 to 7.
 */
public class GameResourse {
	private static Context _context;
	private static Handler _handler;

	public static void init(Context context, Handler handler) {
		_context = context;
		_handler = handler;
	}

	public static Context getContext() {
		return _context;
	}

	public static Handler getHandler() {
		return _handler;
	}
}
