/* Stand-in for the libGDX math helpers under their real name, MathUtils: com.badlogic.gdx.math.c plus the helpers below. */
package com.badlogic.gdx.math;

/**
 * The helpers of {@link c} under their real name, with a few more.
 */
public class MathUtils extends c {
	/**
	 * The angle in radians of the point (x, y) from the x axis, in [-pi, pi].
	 */
	public static float a(float y, float x) {
		// Exact here; libGDX's atan2 is an approximation.
		return (float) Math.atan2(y, x);
	}

	/**
	 * A random float in [min, max).
	 */
	public static float b(float min, float max) {
		return min + c.b.nextFloat() * (max - min);
	}

	/**
	 * A random float in [0, max).
	 */
	public static float d(float max) {
		return c.b.nextFloat() * max;
	}
}
