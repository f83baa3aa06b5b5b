/* Stand-in for com.badlogic.gdx.math.k, the obfuscated libGDX 2-vector (also named Vector2, see Vector2). */
package com.badlogic.gdx.math;

/**
 * Vector with the components g (x) and h (y). The methods change the vector in place and return
 * it.
 */
public class k {
	public float g;
	public float h;

	/**
	 * The zero vector.
	 */
	public k() {
	}

	public k(float x, float y) {
		this.a(x, y);
	}

	/**
	 * The length.
	 */
	public float a() {
		return (float) Math.sqrt(g * g + h * h);
	}

	/**
	 * Multiplies both components by the factor.
	 */
	public k a(float scale) {
		return this.a(g * scale, h * scale);
	}

	/**
	 * Sets the components.
	 */
	public k a(float x, float y) {
		this.g = x;
		this.h = y;
		return this;
	}

	/**
	 * Sets the components to those of the other vector.
	 */
	public k a(k v) {
		return this.a(v.g, v.h);
	}

	/**
	 * Multiplies the components by x and y respectively.
	 */
	public k b(float x, float y) {
		return this.a(g * x, h * y);
	}

	/**
	 * The distance from this point to (x, y).
	 */
	public float c(float x, float y) {
		float dx = x - g;
		float dy = y - h;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
