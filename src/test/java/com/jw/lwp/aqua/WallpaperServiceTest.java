/*
 * Drives one full life of the live wallpaper service through WallpaperHost: start at 480 by 800,
 * run frames on Robolectric's clock, commit a preference change, then destroy. The renderer's
 * private state, read by reflection, must go from Loaded through Reloading back to Loaded, and
 * finally to Constructed.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.*;

import android.util.Log;
import com.badlogic.gdx.graphics.q;
import com.jw.lwp.aqua.render.AquariumScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The live wallpaper service runs the renderer, reloads on preference changes and disposes on destroy. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
	@Test
	public void runsSceneReloadsOnPreferenceChangeAndDisposesOnDestroy() {
		// The assertions below expect a loaded scene straight after start, before any frames run.
		WallpaperHost host = WallpaperHost.start();
		TrueWaterRenderer renderer = host.renderer();
		AquariumScene first = renderer.getScene();
		assertEquals(RendererState.Loaded, WallpaperHost.state(renderer));
		assertNotNull(first);
		assertEquals(480f, first.screenSize.a, 0f);
		assertEquals(800f, first.screenSize.b, 0f);
		// Any log entry under the wallpaper's tag at error level fails the test and shows its
		// message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("True Water")) assertNotEquals("asset error: " + item.msg, Log.ERROR, item.type);
		assertEquals("bottom image size", 64, first.bottomRenderer.texture.c());
		assertEquals("environment image size", 64, ((q) renderer.getResources().a(first.wallpaperSettings.getEnvironmentPath())).d());
		assertEquals("fish sheet size", 128, first.fishSchool.textures.texture.c());
		// The first fish's position is taken before any frame runs, so the later comparison shows
		// that 200 ms of frames moved it.
		float x = first.fishSchool.fish[0].body.position.a, y = first.fishSchool.fish[0].body.position.b;
		WallpaperHost.frames(200);
		assertTrue("frames render", first.lastDelta > 0f);
		assertTrue("fish swim", x != first.fishSchool.fish[0].body.position.a || y != first.fishSchool.fish[0].body.position.b);

		// The commit reaches the service's listener and starts a reload with 9 fish.
		WallpaperHost.edit().putBoolean("fishUseCustomBoolean", true).putInt("fishPopulationInt", 9).commit();
		// After 100 ms the old scene is still current. After 1200 ms more, the new scene has
		// replaced it.
		WallpaperHost.frames(100);
		assertSame("the old scene fades out first", first, renderer.getScene());
		assertEquals(RendererState.Reloading, WallpaperHost.state(renderer));
		WallpaperHost.frames(1200);
		AquariumScene second = renderer.getScene();
		assertNotSame(first, second);
		assertEquals(RendererState.Loaded, WallpaperHost.state(renderer));
		assertEquals(9, second.fishSchool.count);

		// The resources are kept so they can still be queried after onDestroy.
		WallpaperResources resources = renderer.getResources();
		assertTrue(resources.c("data/shaders/FadeScreen/fade"));
		host.service.onDestroy();
		assertEquals(RendererState.Constructed, WallpaperHost.state(renderer));
		assertFalse("assets disposed", resources.c("data/shaders/FadeScreen/fade"));
		assertFalse(resources.c(second.wallpaperSettings.getBackgroundPath()));
	}
}
