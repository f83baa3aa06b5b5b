/* Stand-in for com.badlogic.gdx.graphics.s, the obfuscated libGDX texture filter. */
package com.badlogic.gdx.graphics;

/**
 * Texture filter, with its GL value.
 */
public enum s {
	Linear(9729);

	final int glValue;

	s(int glValue) {
		this.glValue = glValue;
	}
}
