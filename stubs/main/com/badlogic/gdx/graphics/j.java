/* Stand-in for com.badlogic.gdx.graphics.j, the obfuscated libGDX orthographic camera. */
package com.badlogic.gdx.graphics;

/**
 * Camera with an orthographic projection of its viewport, centred on its position.
 */
public class j extends a_2 {
	/**
	 * A camera whose near plane passes through its position.
	 */
	public j() {
		this.h_2 = 0;
	}

	/**
	 * Shows [0, width] x [0, height] of the plane z = 0, looking down the z axis with y up, and
	 * recomputes the matrices.
	 */
	public void b(float width, float height) {
		this.viewportWidth = width;
		this.viewportHeight = height;
		a.a(width / 2, height / 2, 0);
		b.a(0, 0, -1);
		c.a(0, 1, 0);
		this.a();
	}

	@Override
	protected void updateProjection() {
		projection.orthographic(-viewportWidth / 2, viewportWidth / 2, -viewportHeight / 2, viewportHeight / 2, h_2, i);
	}
}
