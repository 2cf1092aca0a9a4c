/*
 * Holds one static flag, which launch sets from the display's size.
 */
package com.melverio.game.opengl;

public abstract class AbstractGLTextures {
	/** True when the display's longer side is at most 480 pixels. */
	public static boolean isSmallScreen;
}
