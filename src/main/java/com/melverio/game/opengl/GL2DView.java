/*
 * The view is its own renderer, so GLSurfaceView's GL thread calls the three callbacks here. The
 * clear colour is set when the surface is created, the viewport follows each size change, and
 * every frame only clears the colour buffer. The game and textures fields are written on the
 * caller's thread, and none of the callbacks read them.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.melverio.turbo.GLTextures;
import com.melverio.turbo.Game;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. The renderer is set once, by the first bindGame; rebindGame swaps in a new
 * game under it. The game's art is missing, so each frame is cleared to one plain colour.
 */
public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {
	Game _game;
	GLTextures _textures;

	public GL2DView(Context context) {
		super(context);
	}

	public void bindGame(Game game, GLTextures textures) {
		// GLSurfaceView allows setRenderer only once and throws IllegalStateException on a second
		// call. That is why first is read before rebindGame sets _game.
		boolean first = _game == null;
		rebindGame(game, textures);
		if (first) {
			setRenderer(this);
		}
	}

	public void rebindGame(Game game, GLTextures textures) {
		_game = game;
		_textures = textures;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.1f, 0.4f, 0.2f, 1f);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
