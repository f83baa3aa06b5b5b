/* Stand-in for com.badlogic.gdx.graphics.x, the obfuscated libGDX vertex layout (VertexAttributes). */
package com.badlogic.gdx.graphics;

/**
 * The attributes of a vertex, one after another: each gets its byte offset, and a is the size of
 * the whole vertex in bytes.
 */
public class x {
	/** The size of one vertex in bytes. */
	public final int a;

	final w[] attributes;

	public x(w... attributes) {
		this.attributes = attributes;
		int offset = 0;
		for (w attribute : attributes) {
			attribute.c = offset;
			offset += 4 * attribute.b;
		}
		this.a = offset;
	}

	/**
	 * The first attribute with the usage id, or null if there is none.
	 */
	public w a(int usage) {
		for (w attribute : attributes) {
			if (attribute.usage == usage) return attribute;
		}
		return null;
	}
}
