/* Stand-in for com.badlogic.gdx.backends.android.AndroidLiveWallpaperService, the libGDX live wallpaper service. */
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Wallpaper service that runs a listener. onCreate calls the hook {@link #a()}, which hands the
 * listener over with {@link #a(com.badlogic.gdx.g, a)}; each engine forwards its surface size,
 * visibility, offsets, preview state and touches; the service's onDestroy disposes the listener.
 */
public class AndroidLiveWallpaperService extends WallpaperService {
	/** The host that runs the listener. */
	protected final Host b = new Host(this);

	@Override
	public void onCreate() {
		super.onCreate();
		this.a();
	}

	/**
	 * Hook for subclasses, called from onCreate; they hand over their listener here.
	 */
	public void a() {
	}

	/**
	 * Hands over the listener; it is created when the first surface size is known. The
	 * configuration's flags are not read.
	 */
	public void a(com.badlogic.gdx.g listener, a config) {
		b.start(listener);
	}

	@Override
	public Engine onCreateEngine() {
		return new HostEngine();
	}

	@Override
	public void onDestroy() {
		b.dispose();
		super.onDestroy();
	}

	/**
	 * Forwards one wallpaper's events to the host. Touches arrive once onCreate enabled them.
	 */
	private final class HostEngine extends Engine {
		private int width = 0;
		private int height = 0;
		private boolean preview = false;

		/**
		 * The framework calls this once it has attached the engine; only then can it say whether
		 * the engine shows a preview.
		 */
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			preview = isPreview();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
			b.resize(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			b.pause();
			super.onSurfaceDestroyed(holder);
		}

		/**
		 * Visible: this engine's size applies, frames run, and the listener learns whether this is
		 * a preview. Hidden: frames stop.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				b.resize(width, height);
				b.resume();
				if (b.listener instanceof com.badlogic.gdx.a.a) ((com.badlogic.gdx.a.a) b.listener).a(preview);
			} else {
				b.pause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			if (b.listener instanceof com.badlogic.gdx.a.a) ((com.badlogic.gdx.a.a) b.listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			b.touch(event);
			super.onTouchEvent(event);
		}
	}
}
