/* Stand-in for com.badlogic.gdx.backends.android.P, the obfuscated libGDX Android preferences. */
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

/**
 * Preferences ({@link com.badlogic.gdx.r}) read from Android shared preferences. A value stored
 * under a key with another type throws ClassCastException, as SharedPreferences does.
 */
public final class P implements com.badlogic.gdx.r {
	private final SharedPreferences preferences;

	public P(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public boolean a(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	@Override
	public int a(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	@Override
	public String a(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
}
