/* Stand-in for com.badlogic.gdx.graphics.a.a.a, the obfuscated libGDX decal (a textured quad in 3D). */
package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.l;

/**
 * Textured quad in 3D, centred on the position b, of size d times scale f (per axis), turned by
 * the rotation c_3. Its four vertices are kept in one array of 6 floats each: x, y, z, packed
 * colour, u, v; the vertices are the top left, bottom left, top right and bottom right corners,
 * so the colours sit at offsets 3, 9, 15 and 21. The positions and texture coordinates are
 * recomputed from the fields whenever the vertices are asked for or drawn; the colours are only
 * changed by writing into the array.
 */
public class a {
	/** The position of the centre. */
	protected final l b = new l();
	/** The size. */
	protected final k d = new k(1, 1);
	/** The scale, applied on top of the size. */
	protected final k f = new k(1, 1);
	/** The rotation. */
	protected final Matrix4 c_3 = new Matrix4();

	r region;
	final float[] vertices = new float[24];

	/**
	 * A unit quad at the origin, all vertices opaque white, without a texture region.
	 */
	public a() {
		float white = new com.badlogic.gdx.graphics.b(1, 1, 1, 1).a();
		for (int i = 3; i < 24; i += 6) vertices[i] = white;
	}

	/**
	 * Recomputes the positions and texture coordinates of the vertices.
	 */
	public void a() {
		float halfWidth = d.g * f.g / 2;
		float halfHeight = d.h * f.h / 2;
		float u = 0, v = 0, u2 = 1, v2 = 1;
		if (region != null) {
			u = region.i();
			v = region.j();
			u2 = region.k();
			v2 = region.l();
		}
		setVertex(0, -halfWidth, halfHeight, u, v);
		setVertex(6, -halfWidth, -halfHeight, u, v2);
		setVertex(12, halfWidth, halfHeight, u2, v);
		setVertex(18, halfWidth, -halfHeight, u2, v2);
	}

	private void setVertex(int offset, float x, float y, float u, float v) {
		float[] m = c_3.b;
		vertices[offset] = b.a + m[0] * x + m[4] * y;
		vertices[offset + 1] = b.b + m[1] * x + m[5] * y;
		vertices[offset + 2] = b.c + m[2] * x + m[6] * y;
		vertices[offset + 4] = u;
		vertices[offset + 5] = v;
	}

	/**
	 * Removes any rotation.
	 */
	public void e() {
		c_3.a();
	}

	/**
	 * Sets the rotation to the angle in degrees about the z axis (counter-clockwise seen from +z).
	 */
	public void a(float degrees) {
		c_3.a(l.i, degrees);
	}

	/**
	 * Sets the texture region drawn on the quad.
	 */
	public void a(r region) {
		this.region = region;
	}

	/**
	 * Moves the position by the offset.
	 */
	public void a(float dx, float dy, float dz) {
		b.a(b.a + dx, b.b + dy, b.c + dz);
	}

	/**
	 * Sets the position.
	 */
	public void b(float x, float y, float z) {
		b.a(x, y, z);
	}

	/**
	 * The depth: z of the position.
	 */
	public float b() {
		return b.c;
	}

	/**
	 * Sets both sides of the size to the value.
	 */
	public void b(float size) {
		d.a(size, size);
	}

	/**
	 * The vertex array (see the class comment), with positions and texture coordinates brought up
	 * to date. Colours written into it are kept.
	 */
	public float[] getVertices() {
		this.a();
		return vertices;
	}
}
