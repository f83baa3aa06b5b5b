/* Stand-in for the libGDX view frustum that the obfuscated code never names (the type of Camera.l). */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;

/**
 * The six planes that bound what a camera sees, taken from its combined matrix.
 */
public class Frustum {
	/** Per plane: normal x, y, z and offset, the normal pointing inward and of length 1. */
	private final float[] planes = new float[24];

	/**
	 * Takes the planes from the combined (projection x view) matrix: each is the sum or the
	 * difference of the matrix's last row and one of its other rows.
	 */
	void update(Matrix4 combined) {
		// This stub reads the combined matrix; libGDX's update takes the inverse and unprojects
		// the cube's corners.
		float[] m = combined.b;
		for (int i = 0; i < 6; i++) {
			int row = i / 2;
			float sign = (i % 2 == 0) ? 1 : -1;
			float length = 0;
			for (int column = 0; column < 4; column++) {
				float value = m[column * 4 + 3] + sign * m[column * 4 + row];
				planes[i * 4 + column] = value;
				if (column < 3) length += value * value;
			}
			length = (float) Math.sqrt(length);
			for (int column = 0; column < 4; column++) planes[i * 4 + column] /= length;
		}
	}

	/**
	 * True when the sphere is at least partly inside the frustum.
	 */
	public boolean a(l center, float radius) {
		for (int i = 0; i < 24; i += 4) {
			float distance = planes[i] * center.a + planes[i + 1] * center.b + planes[i + 2] * center.c + planes[i + 3];
			if (distance < -radius) return false;
		}
		return true;
	}
}
