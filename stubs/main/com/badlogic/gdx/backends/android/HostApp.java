/* Stand-in for the libGDX application type that the obfuscated code never names (the type of com.badlogic.gdx.h.a). */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.util.Log;

/**
 * The application as the listener sees it: logging through android.util.Log and named
 * preference stores.
 */
public final class HostApp {
	private final Context context;

	HostApp(Context context) {
		this.context = context;
	}

	/**
	 * The preference store of that name (the app's shared preferences of that name).
	 */
	public com.badlogic.gdx.r a(String name) {
		return new P(context.getSharedPreferences(name, 0));
	}

	/**
	 * Logs an error.
	 */
	public void a(String tag, String message, Throwable error) {
		// This stub always logs; libGDX honors its log level.
		Log.e(tag, message, error);
	}

	/**
	 * Logs a message.
	 */
	public void b(String tag, String message) {
		Log.i(tag, message);
	}

	/**
	 * Logs a message with an exception.
	 */
	public void b(String tag, String message, Throwable error) {
		Log.i(tag, message, error);
	}
}
