package com.melverio.turbo;

import com.melverio.game.opengl.AbstractGLTextures;

/** The game's textures; its art is missing. */
public class GLTextures extends AbstractGLTextures {
}
