/* Stand-in for com.badlogic.gdx.graphics.glutils.j, the obfuscated libGDX texture data backed by a pixmap. */
package com.badlogic.gdx.graphics.glutils;

/**
 * Texture data taken from an image in memory ({@link com.badlogic.gdx.graphics.l}).
 */
public class j implements com.badlogic.gdx.graphics.u {
	private final com.badlogic.gdx.graphics.l pixmap;

	/**
	 * Data from the image. Mipmaps are never made here, so the flag (the code passes false)
	 * changes nothing.
	 */
	public j(com.badlogic.gdx.graphics.l pixmap, boolean useMipMaps) {
		this.pixmap = pixmap;
	}

	/**
	 * Whether the data can be loaded again, e.g. after the GL context was lost: not this one.
	 */
	public boolean k() {
		return false;
	}

	@Override
	public int getWidth() {
		return pixmap.getWidth();
	}

	@Override
	public int getHeight() {
		return pixmap.getHeight();
	}

	@Override
	public void upload() {
		pixmap.upload();
	}
}
