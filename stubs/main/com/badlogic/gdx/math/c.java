/* Stand-in for com.badlogic.gdx.math.c, the obfuscated libGDX math helpers (also named MathUtils, see MathUtils). */
package com.badlogic.gdx.math;

import java.util.Random;

/**
 * Static math and random helpers.
 */
public class c {
	/** The random generator behind every random helper. */
	public static final Random b = new Random();

	/**
	 * The cosine of an angle in radians.
	 */
	public static float a(float radians) {
		// Exact here; libGDX reads cosine from a lookup table.
		return (float) Math.cos(radians);
	}

	/**
	 * The value limited to [min, max].
	 */
	public static float a(float value, float min, float max) {
		if (value < min) return min;
		if (value > max) return max;
		return value;
	}

	/**
	 * The smaller of two ints.
	 */
	public static int a(int x, int y) {
		return Math.min(x, y);
	}

	/**
	 * A random boolean.
	 */
	public static boolean b() {
		return b.nextBoolean();
	}

	/**
	 * A random float in [0, 1).
	 */
	public static float c() {
		return b.nextFloat();
	}

	/**
	 * The largest int not above the value.
	 */
	public static int f(float value) {
		return (int) Math.floor(value);
	}
}
