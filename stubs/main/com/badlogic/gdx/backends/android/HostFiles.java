/* Stand-in for the libGDX files type that the obfuscated code never names (the type of com.badlogic.gdx.h.e). */
package com.badlogic.gdx.backends.android;

import android.content.Context;

/**
 * Makes file handles: internal ones for the app's Android assets, local ones for the app's files
 * directory.
 */
public final class HostFiles {
	private final Context context;

	HostFiles(Context context) {
		this.context = context;
	}

	/**
	 * A file shipped with the app (an Android asset).
	 */
	public com.badlogic.gdx.d.a internal(String path) {
		return new com.badlogic.gdx.d.a(context, path, true);
	}

	/**
	 * A file in the app's files directory.
	 */
	public com.badlogic.gdx.d.a c(String path) {
		return new com.badlogic.gdx.d.a(context, path, false);
	}
}
