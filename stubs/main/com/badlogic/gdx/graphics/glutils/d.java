/* Stand-in for com.badlogic.gdx.graphics.glutils.d, the obfuscated libGDX frame buffer. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.graphics.q;

/**
 * Off-screen frame buffer that draws into its own colour texture of the given size.
 */
public class d implements com.badlogic.gdx.utils.d {
	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_FRAMEBUFFER = 36160;
	private static final int GL_COLOR_ATTACHMENT0 = 36064;

	private final int width;
	private final int height;
	private final q texture;
	private int id;

	/**
	 * A frame buffer whose colour texture has the format and size in pixels.
	 */
	public d(final n format, final int width, final int height) {
		this.width = width;
		this.height = height;
		this.texture = new q(new com.badlogic.gdx.graphics.u() {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}

			/**
			 * Storage only: the frame buffer draws the pixels.
			 */
			@Override
			public void upload() {
				com.badlogic.gdx.h.g.glTexImage2D(GL_TEXTURE_2D, 0, format.glFormat, width, height, 0, format.glFormat, format.glType, null);
			}
		});
		int[] ids = new int[1];
		com.badlogic.gdx.h.g.glGenFramebuffers(1, ids, 0);
		this.id = ids[0];
		com.badlogic.gdx.h.g.glBindFramebuffer(GL_FRAMEBUFFER, id);
		com.badlogic.gdx.h.g.glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture.id(), 0);
		// Completeness is not checked here; libGDX checks glCheckFramebufferStatus and throws when
		// the frame buffer is incomplete.
		com.badlogic.gdx.h.g.glBindFramebuffer(GL_FRAMEBUFFER, 0);
	}

	/**
	 * Makes this frame buffer the target of drawing, over its whole size.
	 */
	public void a() {
		com.badlogic.gdx.h.g.glBindFramebuffer(GL_FRAMEBUFFER, id);
		com.badlogic.gdx.h.g.glViewport(0, 0, width, height);
	}

	/**
	 * Makes the screen the target of drawing again, over the whole screen.
	 */
	public static void c() {
		com.badlogic.gdx.h.g.glBindFramebuffer(GL_FRAMEBUFFER, 0);
		com.badlogic.gdx.h.g.glViewport(0, 0, com.badlogic.gdx.h.b.e(), com.badlogic.gdx.h.b.f());
	}

	/**
	 * The colour texture.
	 */
	public q e() {
		return texture;
	}

	/**
	 * Deletes the frame buffer and its texture.
	 */
	@Override
	public void a_() {
		texture.a_();
		com.badlogic.gdx.h.g.glDeleteFramebuffers(1, new int[] { id }, 0);
		id = 0;
	}
}
