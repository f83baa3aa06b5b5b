/* Stand-in for com.badlogic.gdx.graphics.g2d.r, the obfuscated libGDX texture region. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.q;

/**
 * Rectangle of a texture, given by its texture coordinates: u, v at the top left corner and u2,
 * v2 at the bottom right corner (v grows downward through the image).
 */
public class r {
	private q texture;
	private float u;
	private float v;
	private float u2;
	private float v2;

	/**
	 * A copy of the other region: same texture, same rectangle.
	 */
	public r(r other) {
		this.texture = other.texture;
		this.b(other.u, other.v, other.u2, other.v2);
	}

	private r(q texture, int x, int y, int width, int height) {
		this.texture = texture;
		float textureWidth = texture.c();
		float textureHeight = texture.d();
		this.b(x / textureWidth, y / textureHeight, (x + width) / textureWidth, (y + height) / textureHeight);
	}

	/**
	 * Splits the texture into tiles of the size in pixels, from its top left corner, indexed
	 * [row][column]; pixels beyond the last whole tile are left out.
	 */
	public static r[][] a(q texture, int tileWidth, int tileHeight) {
		int rows = texture.d() / tileHeight;
		int columns = texture.c() / tileWidth;
		r[][] tiles = new r[rows][columns];
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				tiles[row][column] = new r(texture, column * tileWidth, row * tileHeight, tileWidth, tileHeight);
			}
		}
		return tiles;
	}

	/**
	 * Sets the texture; the texture coordinates stay.
	 */
	public void a(q texture) {
		this.texture = texture;
	}

	/**
	 * Sets the texture coordinates.
	 */
	public void b(float u, float v, float u2, float v2) {
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
	}

	/** The texture. */
	public q getTexture() {
		return texture;
	}

	/** The left texture coordinate. */
	public float i() {
		return u;
	}

	/** The top texture coordinate. */
	public float j() {
		return v;
	}

	/** The right texture coordinate. */
	public float k() {
		return u2;
	}

	/** The bottom texture coordinate. */
	public float l() {
		return v2;
	}
}
