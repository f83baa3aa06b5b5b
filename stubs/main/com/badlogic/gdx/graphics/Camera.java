/* Stand-in for the libGDX camera base under its real name, Camera (its members keep their obfuscated letters). */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

/**
 * What every camera offers: its combined matrix and its view frustum. {@link a_2} keeps them up
 * to date.
 */
public abstract class Camera {
	/** The combined matrix: projection x view. */
	public final Matrix4 f = new Matrix4();
	/** The view frustum. */
	public final Frustum l = new Frustum();
}
