/* Stand-in for com.badlogic.gdx.graphics.a, the obfuscated libGDX camera (named a_2 here because the package graphics.a exists). */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;

/**
 * Camera at the position a, looking along the direction b, with the up vector c. Its projection
 * comes from the subclass; {@link #a()} recomputes the view matrix e, the combined matrix f and
 * the frustum from the fields.
 */
public abstract class a_2 extends Camera {
	/** The position. */
	public final l a = new l();
	/** The direction of view, of length 1. */
	public final l b = new l(0, 0, -1);
	/** The up vector, of length 1. */
	public final l c = new l(0, 1, 0);
	/** The view matrix. */
	public final Matrix4 e = new Matrix4();
	/** The distance to the near plane. */
	public float h_2 = 1;
	/** The distance to the far plane. */
	public float i = 100;

	/** The projection matrix. */
	protected final Matrix4 projection = new Matrix4();
	/** The size of the viewport in world units. */
	protected float viewportWidth;
	protected float viewportHeight;

	private final com.badlogic.gdx.math.a.b ray = new com.badlogic.gdx.math.a.b(new l());

	/**
	 * Sets {@link #projection} from the viewport and the near and far distances.
	 */
	protected abstract void updateProjection();

	/**
	 * Recomputes the projection, view and combined matrices and the frustum.
	 */
	public void a() {
		updateProjection();
		e.lookAt(a, b, c);
		f.a(projection).b(e);
		l.update(f);
	}

	/**
	 * Makes the up vector square to the direction (keeping the plane they span), then recomputes
	 * the matrices as {@link #a()} does.
	 */
	public void b() {
		// right = direction x up, then up = right x direction
		float rightX = b.b * c.c - b.c * c.b;
		float rightY = b.c * c.a - b.a * c.c;
		float rightZ = b.a * c.b - b.b * c.a;
		c.a(rightY * b.c - rightZ * b.b, rightZ * b.a - rightX * b.c, rightX * b.b - rightY * b.a).e();
		this.a();
	}

	/**
	 * The ray from the near plane through the screen pixel (x to the right, y down from the top
	 * left corner of the screen). The same ray object is returned by every call.
	 */
	public com.badlogic.gdx.math.a.b a(int screenX, int screenY) {
		Matrix4 inverse = new Matrix4().a(f).b();
		float x = 2f * screenX / com.badlogic.gdx.h.b.e() - 1;
		float y = 1 - 2f * screenY / com.badlogic.gdx.h.b.f();
		unproject(inverse, x, y, -1, ray.a);
		unproject(inverse, x, y, 1, ray.b);
		ray.b.c(ray.a).e();
		return ray;
	}

	/**
	 * Writes the world point of the normalized device coordinates to out.
	 */
	private static void unproject(Matrix4 inverse, float x, float y, float z, l out) {
		float[] m = inverse.b;
		float w = m[3] * x + m[7] * y + m[11] * z + m[15];
		out.a((m[0] * x + m[4] * y + m[8] * z + m[12]) / w,
				(m[1] * x + m[5] * y + m[9] * z + m[13]) / w,
				(m[2] * x + m[6] * y + m[10] * z + m[14]) / w);
	}
}
