/* Stand-in for the libGDX Android backend core that the obfuscated code never names (the type of the field b of AndroidLiveWallpaperService). */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.badlogic.gdx.g;
import com.badlogic.gdx.h;

/**
 * Runs a listener for an Android host (activity or wallpaper service): sets the globals in
 * {@link h}, creates the listener once when the first surface size is known, resizes it, and
 * while resumed renders a frame about every 16 ms on the main looper.
 */
public final class Host implements Runnable {
	private static final long FRAME_MILLIS = 16;

	private final Context context;
	/**
	 * Frames run on the main thread here; libGDX renders on its GL view's thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	g listener = null;
	private HostApp app;
	private HostGraphics graphics;
	private HostInput input;
	private HostFiles files;
	private boolean created = false;
	private boolean paused = false;
	private long lastFrame = 0;

	/**
	 * Keeps the context for later; nothing is asked of it until {@link #start} is called.
	 */
	public Host(Context context) {
		this.context = context;
	}

	/**
	 * Called once by the wallpaper service's start-up hook, before it hands over its listener.
	 * What it did in the library is not visible from its callers; the stand-in has nothing to do
	 * at that point.
	 */
	public void g() {
	}

	/**
	 * Takes the listener and sets the globals.
	 */
	void start(g listener) {
		this.listener = listener;
		app = new HostApp(context);
		graphics = new HostGraphics(new com.badlogic.gdx.graphics.GlStandIn());
		input = new HostInput(context);
		files = new HostFiles(context);
		install();
	}

	/**
	 * Makes this host's objects the globals.
	 */
	private void install() {
		h.a = app;
		h.b = graphics;
		h.d = input;
		h.e = files;
		h.g = graphics.d();
	}

	/**
	 * The surface has this size: the listener is created on the first size, then resized
	 * whenever the size differs. Empty sizes are ignored.
	 */
	void resize(int width, int height) {
		if (listener == null || width <= 0 || height <= 0) return;
		if (created && width == graphics.width && height == graphics.height) return;
		install();
		graphics.width = width;
		graphics.height = height;
		if (!created) {
			created = true;
			listener.a();
		}
		listener.a(width, height);
	}

	/**
	 * Starts frames (and the accelerometer); after a pause the listener is resumed first.
	 */
	void resume() {
		if (listener == null || graphics.running) return;
		install();
		graphics.running = true;
		input.start();
		if (paused) {
			paused = false;
			listener.d();
		}
		lastFrame = SystemClock.uptimeMillis();
		handler.post(this);
	}

	/**
	 * Stops frames (and the accelerometer) and pauses the listener.
	 */
	void pause() {
		if (listener == null || !graphics.running) return;
		graphics.running = false;
		handler.removeCallbacks(this);
		input.stop();
		if (created) {
			paused = true;
			listener.c();
		}
	}

	/**
	 * Pauses, then disposes the listener; a later size creates it again.
	 */
	void dispose() {
		if (listener == null) return;
		pause();
		if (created) {
			created = false;
			paused = false;
			listener.e();
		}
	}

	/**
	 * Hands a touch event to the input processor.
	 */
	void touch(MotionEvent event) {
		if (input != null) input.touch(event);
	}

	/**
	 * One frame: renders when the listener exists, then posts the next frame.
	 */
	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		graphics.deltaTime = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (created) listener.b();
		if (graphics.running) handler.postDelayed(this, FRAME_MILLIS);
	}
}
