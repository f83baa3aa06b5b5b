/*
 * Moves the wallpaper through the RendererState stages and replaces its AquariumScene when
 * preferences or the view size change. Setup runs in initialize, called from a() or from the first
 * b() call, and it waits until glGetString reports a GL version. It then builds Settings and
 * WallpaperResources and loads the first scene. Preferences handed in through
 * setPendingPreferences are picked up by b() once a scene is Loaded, and the current scene fades
 * out. SceneLoadedListener then sets pendingScene, which makes b() call loadScene to apply them.
 * e() releases the scene and resources and returns to Constructed.
 */
package com.jw.lwp.aqua;

import com.badlogic.gdx.a.a;
import com.badlogic.gdx.b.b;
import com.badlogic.gdx.h;
import com.badlogic.gdx.r;
import com.badlogic.gdx.math.c;
import com.jw.lwp.aqua.assets.TextureFileLoader;
import com.jw.lwp.aqua.render.AquariumScene;

public final class TrueWaterRenderer extends com.badlogic.gdx.g implements a, b {
	private Settings settings;
	private WallpaperResources resources;
	private AquariumScene scene = null;
	
	// scene loading state machine
	private r pendingPreferences = null;
	/**
	 * b() fills this field under the lock, and loadScene later takes it and clears it, so the
	 * hand-over never races with setPendingPreferences.
	 */
	private r loadedPreferences = null;
	/**
	 * Set by SceneLoadedListener when a fade ends. loadScene goes ahead only when this is null or
	 * equals the current scene, and it then clears the field.
	 */
	AquariumScene pendingScene = null;
	private ValueSource platform = null;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int maxWidth = 0;
	private int maxHeight = 0;
	private RendererState state = RendererState.Constructed;
	
	public float offsetX = 0.5f;
	public float offsetY = 0.5f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	public TrueWaterRenderer(ValueSource platform) {
		this.setPlatform(platform);
		com.badlogic.gdx.graphics.glutils.k.a = false;
	}
	
	private synchronized void setPlatform(ValueSource platform) {
		this.platform = platform;
	}
	
	public static void logInfo(String message) {
		if (isLoggingEnabled())
			h.a.b("True Water", message);
	}

	public static void logError(String message, Throwable exception) {
		if (isLoggingEnabled())
			h.a.b("True Water", message, exception);
	}
	
	/**
	 * Each max size is the larger of the platform's desired minimum and the view size; a 1080x1920
	 * view with a desired 2160x1920 gives 2160 and 1920. A changed size reloads at once, without a
	 * fade, but only after a scene has loaded.
	 */
	private void updateSize(int width, int height) {
		boolean sizeDifferent = this.viewWidth != width || this.viewHeight != height;
		this.viewWidth = width;
		this.viewHeight = height;
		maxWidth = platform.getDesiredMinimumWidth();
		if (maxWidth < viewWidth) maxWidth = viewWidth;
		maxHeight = platform.getDesiredMinimumHeight();
		if (maxHeight < viewHeight) maxHeight = viewHeight;
		if (sizeDifferent && (state == RendererState.Loaded || state == RendererState.Reloading)) {
			this.reloadScene(true);
		}
	}
	
	private void reloadScene(boolean immediately) {
		// With immediately false and the state Loaded, the scene fades out first and the load
		// follows later. In the Created state, or when immediately is true, loadScene runs at
		// once.
		if (!immediately && (state != RendererState.Created)) {
			// start scene reload chain:
			// when the scene has faded out, the callback schedules loadScene
			state = RendererState.Reloading;
			SceneLoadedListener callback = new SceneLoadedListener(this);
			scene.fadeOverlay.fadeOut(callback);
		} else {
			loadScene();
		}
	}
	
	private void initialize() {
		if (state != RendererState.Constructed) return;
		// validate OpenGL functionality is initialized before actual initialization
		if (h.g.glGetString(android.opengl.GLES20.GL_VERSION) == null) {
			// Without a GL version the stage stays Constructed and the call returns after a short
			// sleep, so the next a() or b() call tries again.
			try { Thread.sleep(5); }
			catch (InterruptedException e) { }
		} else {
			if (state == RendererState.Constructed) {
				state = RendererState.Launched;
				c.b.setSeed(System.currentTimeMillis());
			} else return;
			
			// create generic resources
			settings = new Settings(this);
			resources = new WallpaperResources(this);
			state = RendererState.Created;
			
			// At this point the state is Created, so updateSize only records the sizes and does
			// not reload.
			this.updateSize(h.b.e(), h.b.f());
			// After a failed first read the defaults are restored, so they are read once more.
			if (settings.hasPreferences() || settings.setPreferences(h.a.a("com.jw.lwp.aqua"))) loadScene();
		}
	}
	
	private void loadScene() {
		// A pendingScene other than the current scene makes this call do nothing. A matching one
		// is cleared here, so a later b() call does not reload again.
		if (pendingScene != null) {
			if (pendingScene == scene) pendingScene = null;
			else return;
		}
		
		AquariumScene unloadScene = null;
		if (state == RendererState.Loaded || state == RendererState.Reloading) {
			state = RendererState.Reloading;
			// detach current scene
			this.a(null);
			unloadScene = scene;
			scene = null;
		}
		
		// load settings for new scene
		r prefs = null;
		// The preferences are taken and cleared in one locked step, so each object handed over is
		// applied once.
		synchronized(this) {
			prefs = loadedPreferences;
			loadedPreferences = null;
		}
		if (prefs != null) {
			settings.setPreferences(prefs);
		}
		
		// create new scene
		scene = new AquariumScene(this, settings.getStore());
		this.a(scene);
		
		// now old resources can be safely disposed
		if (unloadScene != null) { unloadScene.release(); }
		
		state = RendererState.Loaded;
	}
	
	/**
	 * Logging is skipped while h.a is null, so the static log helpers can be called before h.a is
	 * set.
	 */
	private static boolean isLoggingEnabled() {
		return h.a != null;
	}
	
	@Override
	public final void a() {
		this.initialize();
	}
	
	@Override
	public final void a(float offsetX, float offsetY, float scaleX, float scaleY) {
		// The four values are updated, and the current scene recentered, only when at least one of
		// them has changed.
		if (this.offsetX != offsetX || this.offsetY != offsetY || this.scaleX != scaleX || this.scaleY != scaleY) {
			this.offsetX = offsetX; this.offsetY = offsetY;
			this.scaleX = scaleX; this.scaleY = scaleY;
			if (scene != null) scene.centerView();
		}
	}

	@Override
	public final void a(int width, int height) {
		super.a(width, height);
		this.updateSize(width, height);
	}
	
	final void setPendingPreferences(r prefs) {
		synchronized(this) { pendingPreferences = prefs; }
	}

	@Override
	public final void a(String asset, Class clazz, Throwable detail) {
		String message = "error while accessing resources, file:" + TextureFileLoader.etc1ToTex(asset) + " class:" + clazz;
		if (isLoggingEnabled()) h.a.a("True Water", message, detail);
	}
	
	@Override
	public final void a(boolean preview) {
		if (scene != null) scene.setCentered(preview);
	}
	
	@Override
	public final void b() {
		if (h.b.a()) {
			if (state == RendererState.Constructed) {
				this.initialize();
			}
			super.b();
			r schedulePrefs = null;
			synchronized(this) {
				// Pending preferences are taken only in the Loaded state, so a request made during
				// a reload waits until that reload has finished.
				if (state == RendererState.Loaded) {
					schedulePrefs = pendingPreferences;
					pendingPreferences = null;
				}
			}
			if (schedulePrefs != null) {
				synchronized (this) { loadedPreferences = schedulePrefs; }
				this.reloadScene(false);
			}
			if (pendingScene != null) {
				this.loadScene();
			}
		}
	}
	
	@Override
	public final void c() {
		super.c();
	}
	
	@Override
	public final void d() {
		super.d();
	}
	
	@Override
	public final void e() {
		super.e();
		if (scene != null) scene.release();
		if (resources != null) resources.a_();
		// Returning to Constructed makes the next a() or b() call build new Settings and
		// WallpaperResources.
		state = RendererState.Constructed;
	}
	
	public final Settings getSettings() { return settings; }
	public final WallpaperResources getResources() { return resources; }
	public final int getMaxWidth() { return maxWidth; }
	public final AquariumScene getScene() { return scene; }
	
	public final ValueSource getPlatform() {
		return platform;
	}
	
	public final boolean restoreDefaultPreferences() {
		return this.platform.restoreDefaultPreferences();
	}
}
