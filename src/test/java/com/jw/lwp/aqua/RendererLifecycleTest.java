/*
 * Starts the wallpaper through WallpaperHost and checks how TrueWaterRenderer handles surface
 * sizes and a missing background texture. Resizing to 480x800 keeps the scene, while 800x480
 * replaces it at once in the Loaded state and frames keep rendering. Storing custom background
 * index 5 before start yields an ERROR log under "True Water" that names the file and carries the
 * exception, while the scene still loads.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.*;

import android.util.Log;
import com.jw.lwp.aqua.render.AquariumScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The renderer's lifecycle: size changes reload, asset errors are logged (dispose: WallpaperServiceTest). */
@RunWith(RobolectricTestRunner.class)
public class RendererLifecycleTest {
	@Test
	public void sizeChangeReloadsAtOnceAndSameSizeKeepsScene() {
		WallpaperHost host = WallpaperHost.start();
		TrueWaterRenderer renderer = host.renderer();
		AquariumScene tall = renderer.getScene();
		// Same as the starting size, so the scene object must not change.
		host.resize(480, 800);
		assertSame(tall, renderer.getScene());
		host.resize(800, 480);
		AquariumScene wide = renderer.getScene();
		assertNotSame("reloaded without a fade", tall, wide);
		assertEquals(RendererState.Loaded, WallpaperHost.state(renderer));
		assertEquals(800f, wide.screenSize.a, 0f);
		assertTrue(wide.isWide);
		assertTrue(tall.isTall);
		assertTrue("the new scene still renders", renderer.getResources().c("data/shaders/FadeScreen/fade"));
		WallpaperHost.frames(100);
		assertTrue(wide.lastDelta > 0f);
	}

	@Test
	public void assetErrorIsLoggedWithTexNameAndSceneFallsBackToBlank() {
		// Stored before start() so the first scene load already asks for bg_5.tex.
		WallpaperHost.edit().putBoolean("bgUseCustomBoolean", true).putString("bgIndexString", "5").commit();
		WallpaperHost host = WallpaperHost.start();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("True Water")) {
			// The |= keeps the flag true once any matching entry is seen, wherever it sits in the
			// log.
			logged |= item.type == Log.ERROR && item.msg.contains("file:data/images/bg_5.tex") && item.throwable != null;
		}
		assertTrue(logged);
		AquariumScene scene = host.scene();
		assertEquals(RendererState.Loaded, WallpaperHost.state(host.renderer()));
		assertEquals("the blank 2x2 stands in", 2, scene.bottomRenderer.texture.c());
	}
}
