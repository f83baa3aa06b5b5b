/* Stand-in for com.badlogic.gdx.h, the obfuscated libGDX globals (access to the running backend). */
package com.badlogic.gdx;

import com.badlogic.gdx.backends.android.HostApp;
import com.badlogic.gdx.backends.android.HostFiles;
import com.badlogic.gdx.backends.android.HostGraphics;
import com.badlogic.gdx.backends.android.HostInput;

/**
 * Global access to the running backend. The Android backend sets every field when it starts a
 * listener, and again whenever that listener resumes.
 */
public final class h {
	/** The application: logging and preferences. */
	public static HostApp a;
	/** The graphics: running flag, GL, surface size and frame time. */
	public static HostGraphics b;
	/** The input: touches, accelerometer and display rotation. */
	public static HostInput d;
	/** The files: asset and local file handles. */
	public static HostFiles e;
	/** The GL functions. */
	public static com.badlogic.gdx.graphics.e g;

	private h() {
	}
}
