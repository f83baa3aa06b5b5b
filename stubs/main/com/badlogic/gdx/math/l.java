/* Stand-in for com.badlogic.gdx.math.l, the obfuscated libGDX 3-vector (also named Vector3, see Vector3). */
package com.badlogic.gdx.math;

/**
 * Vector with the components a (x), b (y) and c (z). The methods change the vector in place and
 * return it, so calls can be chained.
 */
public class l {
	/** The z axis (0, 0, 1); never to be changed. */
	public static final l i = new l(0, 0, 1);
	/** The zero vector; never to be changed. */
	public static final l j = new l();

	public float a;
	public float b;
	public float c;

	/**
	 * The zero vector.
	 */
	public l() {
	}

	public l(float x, float y, float z) {
		this.a(x, y, z);
	}

	/**
	 * A copy of the other vector.
	 */
	public l(l other) {
		this.a(other);
	}

	/**
	 * Sets the components.
	 */
	public l a(float x, float y, float z) {
		this.a = x;
		this.b = y;
		this.c = z;
		return this;
	}

	/**
	 * Sets the components to those of the other vector.
	 */
	public l a(l v) {
		return this.a(v.a, v.b, v.c);
	}

	/**
	 * Multiplies every component by the factor.
	 */
	public l a(float scale) {
		return this.a(a * scale, b * scale, c * scale);
	}

	/**
	 * Transforms this point by the matrix, translation included.
	 */
	public l a(Matrix4 m) {
		float[] v = m.b;
		return this.a(v[0] * a + v[4] * b + v[8] * c + v[12],
				v[1] * a + v[5] * b + v[9] * c + v[13],
				v[2] * a + v[6] * b + v[10] * c + v[14]);
	}

	/**
	 * Moves this vector toward the target by the fraction alpha (0 keeps it, 1 reaches the target).
	 */
	public l a(l target, float alpha) {
		return this.a(a + (target.a - a) * alpha, b + (target.b - b) * alpha, c + (target.c - c) * alpha);
	}

	/**
	 * Adds the other vector.
	 */
	public l b(l v) {
		return this.a(a + v.a, b + v.b, c + v.c);
	}

	/**
	 * Multiplies every component by the factor.
	 */
	public l b(float scale) {
		return this.a(scale);
	}

	/**
	 * Subtracts the other vector.
	 */
	public l c(l v) {
		return this.a(a - v.a, b - v.b, c - v.c);
	}

	/**
	 * Rotates this direction by the matrix: only its upper-left 3x3 part is applied, no
	 * translation.
	 */
	public l c(Matrix4 m) {
		float[] v = m.b;
		return this.a(v[0] * a + v[4] * b + v[8] * c,
				v[1] * a + v[5] * b + v[9] * c,
				v[2] * a + v[6] * b + v[10] * c);
	}

	/**
	 * The length.
	 */
	public float c() {
		return (float) Math.sqrt(this.d());
	}

	/**
	 * The squared length.
	 */
	public float d() {
		return a * a + b * b + c * c;
	}

	/**
	 * The dot product with the other vector.
	 */
	public float d(l v) {
		return a * v.a + b * v.b + c * v.c;
	}

	/**
	 * Scales this vector to length 1; the zero vector stays as it is.
	 */
	public l e() {
		float length = this.c();
		if (length == 0) return this;
		return this.a(1 / length);
	}

	/**
	 * The length (same as {@link #c()}).
	 */
	public float f() {
		return this.c();
	}
}
