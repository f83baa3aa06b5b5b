/* Stand-in for the libGDX 3-vector under its real name, Vector3: the same type as com.badlogic.gdx.math.l. */
package com.badlogic.gdx.math;

/**
 * The 3-vector {@link l} under its real name; it adds nothing.
 */
public class Vector3 extends l {
	/**
	 * The zero vector.
	 */
	public Vector3() {
	}
}
