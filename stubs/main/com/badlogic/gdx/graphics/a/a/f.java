/* Stand-in for com.badlogic.gdx.graphics.a.a.f, the obfuscated libGDX decal group strategy. */
package com.badlogic.gdx.graphics.a.a;

/**
 * How a decal batch ({@link b}) draws: it puts each decal in a group, and around the drawing it
 * calls, in this order: {@link #a()}, then per group (by ascending id) {@link #a(int,
 * com.badlogic.gdx.utils.a)} before and {@link #a(int)} after drawing the group with the shader
 * {@link #c()}, and finally {@link #b()}.
 */
public interface f {
	/**
	 * Before all groups; the shader is made current here.
	 */
	void a();

	/**
	 * After all groups.
	 */
	void b();

	/**
	 * The shader the decals are drawn with.
	 */
	com.badlogic.gdx.graphics.glutils.k c();

	/**
	 * The group of the decal.
	 */
	int a(a decal);

	/**
	 * After the group is drawn.
	 */
	void a(int group);

	/**
	 * Before the group is drawn; the decals may be reordered here, and are drawn in their new
	 * order.
	 */
	void a(int group, com.badlogic.gdx.utils.a decals);
}
