/* Stand-in for the libGDX 2-vector under its real name, Vector2: the same type as com.badlogic.gdx.math.k. */
package com.badlogic.gdx.math;

/**
 * The 2-vector {@link k} under its real name; it adds nothing.
 */
public class Vector2 extends k {
	/**
	 * The zero vector.
	 */
	public Vector2() {
	}
}
