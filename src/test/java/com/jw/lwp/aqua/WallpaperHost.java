package com.jw.lwp.aqua;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import com.badlogic.gdx.backends.android.P;
import com.jw.lwp.aqua.render.AquariumScene;
import com.jw.lwp.aqua.render.WallpaperSettings;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test host: starts the live wallpaper as the system does (service created, engine surface sized, visible). */
public final class WallpaperHost {
	public final AquaLiveWallpaperService service;
	public final WallpaperService.Engine engine;

	private WallpaperHost() {
		// Built through Robolectric so the service's onCreate runs before it hands out the engine.
		service = Robolectric.buildService(AquaLiveWallpaperService.class).create().get();
		engine = service.onCreateEngine();
	}

	public static WallpaperHost start() {
		// 480x800 is the screen size WallpaperServiceTest expects the first scene to report.
		return start(480, 800);
	}

	public static WallpaperHost start(int width, int height) {
		WallpaperHost host = new WallpaperHost();
		// The surface is sized before it turns visible, so the first visible scene already has
		// these sides.
		host.engine.onSurfaceCreated(host.engine.getSurfaceHolder());
		host.resize(width, height);
		host.engine.onVisibilityChanged(true);
		return host;
	}

	public void resize(int width, int height) {
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, width, height);
	}

	/** The wallpaper's preferences; a commit reaches the service's listener. */
	public static SharedPreferences.Editor edit() {
		return prefs().edit();
	}

	public static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; edits reach the service's listener only through this same file
		// name.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.jw.lwp.aqua", 0);
	}

	/** Settings read from the stored preferences now. */
	public static WallpaperSettings settings() {
		// Built anew on each call, so it reflects whatever was committed last.
		return new WallpaperSettings(new P(prefs()));
	}

	public TrueWaterRenderer renderer() {
		// Reads a private field by name; renaming the field turns every caller into an
		// AssertionError.
		return (TrueWaterRenderer) field(service, AquaLiveWallpaperService.class, "wallpaperGame");
	}

	public AquariumScene scene() {
		return renderer().getScene();
	}

	/** A second scene of the running renderer, built from the stored preferences. */
	public AquariumScene newScene() {
		return new AquariumScene(renderer(), settings());
	}

	public static RendererState state(TrueWaterRenderer renderer) {
		return (RendererState) field(renderer, TrueWaterRenderer.class, "state");
	}

	/** Runs the main looper, and with it the frames, for this much of Robolectric's clock. */
	public static void frames(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** A one-pointer touch event (pointer 0) to the engine. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal, and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		engine.onTouchEvent(event);
		// The event goes back to the pool, so the engine must not keep it past onTouchEvent.
		event.recycle();
	}

	public static Object field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			// Rethrown unchecked, so a missing field fails the test instead of needing a throws
			// clause.
			throw new AssertionError(e);
		}
	}
}
