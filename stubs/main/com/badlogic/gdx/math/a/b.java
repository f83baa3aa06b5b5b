/* Stand-in for com.badlogic.gdx.math.a.b, the obfuscated libGDX ray. */
package com.badlogic.gdx.math.a;

import com.badlogic.gdx.math.l;

/**
 * Half-line from the origin a along the direction b.
 */
public class b {
	/** The origin. */
	public final l a;
	/** The direction. */
	public final l b = new l();

	/**
	 * A ray from a copy of the origin, with a zero direction until one is set.
	 */
	public b(l origin) {
		this.a = new l(origin);
	}
}
