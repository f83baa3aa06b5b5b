/* Stand-in for com.badlogic.gdx.graphics.n, the obfuscated libGDX pixel format. */
package com.badlogic.gdx.graphics;

/**
 * Pixel format, with the GL format and type that describe it to glTexImage2D.
 */
public enum n {
	/** 16 bits per pixel: 5 red, 6 green, 5 blue (GL_RGB, GL_UNSIGNED_SHORT_5_6_5). */
	RGB565(6407, 33635, 2);

	/** The GL format. */
	public final int glFormat;
	/** The GL type. */
	public final int glType;
	final int bytesPerPixel;

	n(int glFormat, int glType, int bytesPerPixel) {
		this.glFormat = glFormat;
		this.glType = glType;
		this.bytesPerPixel = bytesPerPixel;
	}
}
