/*
 * The static track name, which the window gaining focus reads to start music.
 */
package com.melverio.turbo;

public class Param {
	/** The music track to play; null when none. */
	public static String currentMusic;
}
