/* Stand-in for com.badlogic.gdx.graphics.u, the obfuscated libGDX texture data. */
package com.badlogic.gdx.graphics;

/**
 * Where a texture ({@link q}) gets its size and pixels from.
 */
public interface u {
	/** The width in pixels. */
	int getWidth();

	/** The height in pixels. */
	int getHeight();

	/**
	 * Hands the pixels to GL for the texture bound to GL_TEXTURE_2D.
	 */
	void upload();
}
