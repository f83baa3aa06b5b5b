/* Stand-in for com.badlogic.gdx.math.h, the obfuscated libGDX plane. */
package com.badlogic.gdx.math;

/**
 * Infinite plane through the origin, given by its normal.
 */
public class h {
	/** The unit normal. */
	final l normal;

	public h(l normal) {
		this.normal = new l(normal).e();
	}
}
