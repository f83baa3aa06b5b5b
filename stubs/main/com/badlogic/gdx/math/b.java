/* Stand-in for com.badlogic.gdx.math.b, the obfuscated libGDX intersection helpers (Intersector). */
package com.badlogic.gdx.math;

/**
 * Static intersection tests.
 */
public class b {
	/**
	 * Intersects the ray with the plane. When they meet in front of the ray's origin, the point
	 * is written to out and true is returned; otherwise out is left as it is and false is
	 * returned.
	 */
	public static boolean a(com.badlogic.gdx.math.a.b ray, h plane, l out) {
		float facing = plane.normal.d(ray.b);
		// In-plane rays give false; libGDX returns their origin.
		if (facing == 0) return false;
		float distance = -plane.normal.d(ray.a) / facing;
		if (distance < 0) return false;
		out.a(ray.b).a(distance).b(ray.a);
		return true;
	}
}
