/*
 * Pause state is static, so isPaused needs no instance, and building any new Game resumes play.
 * backKeyDown pauses and a finished tap resumes. gravitySensor only stores the latest tilt for the
 * game loop to read.
 */
package com.melverio.turbo;

import android.view.MotionEvent;

/**
 * The game's state as GameActivity drives it: running or paused, and the tilt it steers by.
 * A new Game starts running.
 */
public class Game {
	public static Sound sound = new Sound();
	private static boolean _paused;

	GameActivity _activity;
	GLTextures _textures;
	float _gravityX, _gravityY;

	public Game(GameActivity activity, GLTextures textures) {
		_activity = activity;
		_textures = textures;
		_paused = false;
	}

	public static boolean isPaused() {
		return _paused;
	}

	public void onPause() {
		_paused = true;
	}

	/** A running game pauses and consumes Back; a paused one leaves it to the activity. */
	public boolean backKeyDown() {
		if (_paused) {
			return false;
		}
		onPause();
		return true;
	}

	/** A tap on a paused game resumes it. */
	public void touch(MotionEvent event) {
		// Only ACTION_UP counts, so the down half of a tap leaves the game paused and the up half
		// resumes it.
		if (_paused && event.getAction() == MotionEvent.ACTION_UP) {
			_paused = false;
		}
	}

	public void gravitySensor(float x, float y) {
		_gravityX = x;
		_gravityY = y;
	}
}
