/* Stand-in for com.badlogic.gdx.m, the obfuscated libGDX native orientation enum. */
package com.badlogic.gdx;

/**
 * Orientation of a device in its natural (rotation 0) position.
 */
public enum m {
	Portrait,
	Landscape
}
