/* Stand-in for the libGDX graphics type that the obfuscated code never names (the type of com.badlogic.gdx.h.b). */
package com.badlogic.gdx.backends.android;

/**
 * The graphics as the listener sees it: whether frames are running, the GL, the surface size
 * and the time between frames. The host ({@link Host}) keeps them up to date.
 */
public final class HostGraphics {
	private final com.badlogic.gdx.graphics.e gl;
	boolean running = false;
	int width = 0;
	int height = 0;
	float deltaTime = 0;

	HostGraphics(com.badlogic.gdx.graphics.e gl) {
		this.gl = gl;
	}

	/**
	 * True while frames are running.
	 */
	public boolean a() {
		return running;
	}

	/**
	 * The GL functions.
	 */
	public com.badlogic.gdx.graphics.e d() {
		return gl;
	}

	/**
	 * Surface width in pixels.
	 */
	public int e() {
		return width;
	}

	/**
	 * Surface height in pixels.
	 */
	public int f() {
		return height;
	}

	/**
	 * Seconds between the last two frames.
	 */
	public float getDeltaTime() {
		return deltaTime;
	}
}
