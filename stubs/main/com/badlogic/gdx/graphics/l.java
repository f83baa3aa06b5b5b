/* Stand-in for com.badlogic.gdx.graphics.l, the obfuscated libGDX pixmap (an image in memory). */
package com.badlogic.gdx.graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Image in memory in one pixel format, with a drawing colour.
 */
public class l implements com.badlogic.gdx.utils.d {
	private static final int GL_TEXTURE_2D = 3553;

	private final int width;
	private final int height;
	private final n format;
	private ByteBuffer pixels;
	private final b color = new b();

	/**
	 * A blank image (all bits 0).
	 */
	public l(int width, int height, n format) {
		this.width = width;
		this.height = height;
		this.format = format;
		this.pixels = ByteBuffer.allocateDirect(width * height * format.bytesPerPixel).order(ByteOrder.nativeOrder());
	}

	/**
	 * Sets the drawing colour.
	 */
	public void a(b color) {
		this.color.a(color);
	}

	/**
	 * Fills the whole image with the drawing colour.
	 */
	public void a() {
		// RGB565 is the only format
		short pixel = (short) (Math.round(color.p * 31) << 11 | Math.round(color.q * 63) << 5 | Math.round(color.r * 31));
		((Buffer) pixels).clear();
		while (pixels.hasRemaining()) pixels.putShort(pixel);
		((Buffer) pixels).flip();
	}

	/** The width in pixels. */
	public int getWidth() {
		return width;
	}

	/** The height in pixels. */
	public int getHeight() {
		return height;
	}

	/**
	 * Hands the pixels to GL for the texture bound to GL_TEXTURE_2D.
	 */
	public void upload() {
		// libGDX sets GL_UNPACK_ALIGNMENT to 1 before this upload; here the GL default of 4 stays.
		com.badlogic.gdx.h.g.glTexImage2D(GL_TEXTURE_2D, 0, format.glFormat, width, height, 0, format.glFormat, format.glType, pixels);
	}

	/**
	 * Drops the pixels; the image is not used afterwards.
	 */
	@Override
	public void a_() {
		pixels = null;
	}
}
