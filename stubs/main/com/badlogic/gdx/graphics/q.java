/* Stand-in for com.badlogic.gdx.graphics.q, the obfuscated libGDX texture. */
package com.badlogic.gdx.graphics;

/**
 * GL texture made from texture data ({@link u}), whose size it keeps.
 */
public class q implements com.badlogic.gdx.utils.d {
	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_TEXTURE0 = 33984;
	private static final int GL_TEXTURE_MAG_FILTER = 10240;
	private static final int GL_TEXTURE_MIN_FILTER = 10241;
	private static final int GL_TEXTURE_WRAP_S = 10242;
	private static final int GL_TEXTURE_WRAP_T = 10243;
	private static final int GL_NEAREST = 9728;
	private static final int GL_CLAMP_TO_EDGE = 33071;

	private int id;
	private u data;

	/**
	 * A new GL texture holding the data, filtered nearest and clamped to its edges until told
	 * otherwise.
	 */
	public q(u data) {
		int[] ids = new int[1];
		com.badlogic.gdx.h.g.glGenTextures(1, ids, 0);
		this.id = ids[0];
		this.a(data);
		setParameters(GL_TEXTURE_MIN_FILTER, GL_NEAREST, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
		setParameters(GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
	}

	/**
	 * Loads new data into this same texture, which takes the data's size.
	 */
	public void a(u data) {
		this.data = data;
		com.badlogic.gdx.h.g.glBindTexture(GL_TEXTURE_2D, id);
		// libGDX binds texture 0 after loading; here this texture stays bound to GL_TEXTURE_2D.
		data.upload();
	}

	/**
	 * Sets the filters used when the texture is drawn smaller and larger than its size.
	 */
	public void a(s minFilter, s magFilter) {
		setParameters(GL_TEXTURE_MIN_FILTER, minFilter.glValue, GL_TEXTURE_MAG_FILTER, magFilter.glValue);
	}

	/**
	 * Sets the wrap modes across and along the texture.
	 */
	public void a(t uWrap, t vWrap) {
		setParameters(GL_TEXTURE_WRAP_S, uWrap.glValue, GL_TEXTURE_WRAP_T, vWrap.glValue);
	}

	/**
	 * Binds the texture to the texture unit (0 for GL_TEXTURE0, and so on).
	 */
	public void a(int unit) {
		com.badlogic.gdx.h.g.glActiveTexture(GL_TEXTURE0 + unit);
		com.badlogic.gdx.h.g.glBindTexture(GL_TEXTURE_2D, id);
	}

	/**
	 * The width in pixels.
	 */
	public int c() {
		return data.getWidth();
	}

	/**
	 * The height in pixels.
	 */
	public int d() {
		return data.getHeight();
	}

	/**
	 * The GL name of the texture.
	 */
	public int id() {
		return id;
	}

	/**
	 * Deletes the GL texture.
	 */
	@Override
	public void a_() {
		com.badlogic.gdx.h.g.glDeleteTextures(1, new int[] { id }, 0);
		id = 0;
	}

	private void setParameters(int name1, int value1, int name2, int value2) {
		com.badlogic.gdx.h.g.glBindTexture(GL_TEXTURE_2D, id);
		com.badlogic.gdx.h.g.glTexParameteri(GL_TEXTURE_2D, name1, value1);
		com.badlogic.gdx.h.g.glTexParameteri(GL_TEXTURE_2D, name2, value2);
	}
}
