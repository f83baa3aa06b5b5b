/* Stand-in for com.badlogic.gdx.graphics.t, the obfuscated libGDX texture wrap mode. */
package com.badlogic.gdx.graphics;

/**
 * Texture wrap mode, with its GL value.
 */
public enum t {
	MirroredRepeat(33648);

	final int glValue;

	t(int glValue) {
		this.glValue = glValue;
	}
}
