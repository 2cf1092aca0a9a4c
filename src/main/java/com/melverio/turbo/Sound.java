/*
 * Every playSound first releases the previous player, so at most one plays. A track that fails to
 * load or prepare leaves no player behind, and stopAll does nothing when no player exists.
 */
package com.melverio.turbo;

import android.media.MediaPlayer;

/**
 * Plays one music track at a time, looping, while the saved music switch is on.
 */
public class Sound {
	MediaPlayer _player;

	public void playSound(String track) {
		stopAll();
		if (!Save.musicOn) {
			return;
		}
		_player = new MediaPlayer();
		try {
			_player.setDataSource(track);
			_player.setLooping(true);
			_player.prepare();
			_player.start();
		} catch (Exception e) {
			stopAll();
		}
	}

	public void stopAll() {
		if (_player != null) {
			_player.release();
			_player = null;
		}
	}
}
