/* Stand-in for com.badlogic.gdx.graphics.k, the obfuscated libGDX perspective camera. */
package com.badlogic.gdx.graphics;

/**
 * Camera with a perspective projection.
 */
public class k extends a_2 {
	private final float fieldOfView;

	/**
	 * A camera with the vertical field of view in degrees and the viewport size in world units
	 * (their ratio is the aspect ratio).
	 */
	public k(float fieldOfViewDegrees, float viewportWidth, float viewportHeight) {
		this.fieldOfView = fieldOfViewDegrees;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		this.a();
	}

	@Override
	protected void updateProjection() {
		projection.perspective(h_2, i, fieldOfView, viewportWidth / viewportHeight);
	}
}
