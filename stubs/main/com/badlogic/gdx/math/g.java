/* Stand-in for com.badlogic.gdx.math.g, the obfuscated libGDX 3x3 matrix (Matrix3). */
package com.badlogic.gdx.math;

/**
 * 3x3 matrix for 2D transforms, in column-major order: values[6] and values[7] hold the
 * translation. The methods change the matrix in place and return it.
 */
public class g {
	/** The 9 values, column by column. */
	public final float[] values = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };

	/**
	 * The identity.
	 */
	public g() {
	}

	/**
	 * Sets this matrix to a copy of the other one.
	 */
	public g a(g m) {
		System.arraycopy(m.values, 0, values, 0, 9);
		return this;
	}

	/**
	 * Multiplies this matrix by a translation by the vector on the right.
	 */
	public g a(k v) {
		return this.a(v.g, v.h);
	}

	/**
	 * Multiplies this matrix by a translation by (x, y) on the right, so the translation is
	 * applied to points before this matrix.
	 */
	public g a(float x, float y) {
		for (int row = 0; row < 3; row++) values[6 + row] += values[row] * x + values[3 + row] * y;
		return this;
	}

	/**
	 * Multiplies this matrix by a scaling by (sx, sy) on the right.
	 */
	public g b(float sx, float sy) {
		for (int row = 0; row < 3; row++) {
			values[row] *= sx;
			values[3 + row] *= sy;
		}
		return this;
	}
}
