/*
 * Holds an immutable width and height in pixels; the static CURRENT_SCREEN stays null until
 * GlobalSession.init has run.
 */
package com.melverio.game.layout;

/**
 * A screen size in pixels. CURRENT_SCREEN is the display's, set by GlobalSession.init.
 */
public class Screen {
	public static Screen CURRENT_SCREEN;

	private int _width;
	private int _height;

	public Screen(int width, int height) {
		_width = width;
		_height = height;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}
}
