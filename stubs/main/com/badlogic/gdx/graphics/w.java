/* Stand-in for com.badlogic.gdx.graphics.w, the obfuscated libGDX vertex attribute. */
package com.badlogic.gdx.graphics;

/**
 * One vertex attribute: what it holds (the usage id), its number of float components b, the name
 * the shader gives it, and its byte offset c inside the vertex, which {@link x} fills in.
 */
public class w {
	/** The number of float components. */
	public final int b;
	/** The byte offset inside the vertex. */
	public int c;

	final int usage;
	final String alias;

	public w(int usage, int numComponents, String alias) {
		this.usage = usage;
		this.b = numComponents;
		this.alias = alias;
	}
}
