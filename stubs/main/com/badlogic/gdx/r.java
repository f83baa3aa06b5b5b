/* Stand-in for com.badlogic.gdx.r, the obfuscated libGDX preferences. */
package com.badlogic.gdx;

/**
 * Key/value preference store; each getter returns the default when the key is absent.
 */
public interface r {
	boolean a(String key, boolean defaultValue);

	int a(String key, int defaultValue);

	/** The default may be null. */
	String a(String key, String defaultValue);
}
