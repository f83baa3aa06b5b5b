/*
 * Tests the fish school of a started wallpaper scene: its count and fish sizes, whether a long run
 * keeps the fish inside bounds with tail frames inside the texture sheet, and whether shadow
 * assets load and unload with fishShadowsBoolean. Each test commits its preferences before
 * starting the host, so the first scene reads them.
 */
package com.jw.lwp.aqua.fish;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.math.Matrix4;
import com.jw.lwp.aqua.WallpaperHost;
import com.jw.lwp.aqua.WallpaperResources;
import com.jw.lwp.aqua.render.AquariumScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fish school: population and size, walls, tail frames and shadows. */
@RunWith(RobolectricTestRunner.class)
public class FishSchoolTest {
	@Test
	public void populationAndSizeComeFromTheSettings() {
		WallpaperHost.edit().putBoolean("fishUseCustomBoolean", true).putInt("fishPopulationInt", 12).putString("fishSizeIndexString", "3").commit();
		AquariumScene scene = WallpaperHost.start().scene();
		FishSchool school = scene.fishSchool;
		assertEquals(12, school.count);
		assertEquals(12, school.fish.length);
		assertEquals(1.3f, school.scale, 0f);
		// The expected base size is the tile width mapped from screen to view units, clamped
		// between a ninth and a quarter of the view's mean side. Every fish must then lie in (0.5,
		// 1] times 1.3 times that base.
		float mean = (scene.viewSize.a + scene.viewSize.b) / 2;
		float base = Math.max(mean / 9, Math.min(mean / 4, school.textures.tileWidth / scene.screenSize.a * scene.viewSize.a / scene.virtualSize.a));
		for (Fish2 fish : school.fish) {
			// The size is recovered by dividing the neighbour radius by the square root of 2.
			float size = fish.neighborRadius / (float) Math.sqrt(2);
			assertTrue("size " + size, size > 0.5f * 1.3f * base - 1e-6f && size <= 1.3f * base + 1e-6f);
		}
	}

	/**
	 * Entries 4 and 5 of the vertex array are compared below with a tile's i() and j().
	 */
	private static float u(Fish fish) {
		return fish.getVertices()[4];
	}

	private static float v(Fish fish) {
		return fish.getVertices()[5];
	}

	@Test
	public void overManyStepsFishStayWithinTheWallsAndTailFramesWithinTheSheet() {
		AquariumScene scene = WallpaperHost.start().scene();
		FishSchool school = scene.fishSchool;
		TexturedModel model = school.textures;
		for (r tile : model.tiles) {
			// Each tile's k() minus i() is 0.125, and all four bounds lie within 0..1.
			assertEquals(0.125f, tile.k() - tile.i(), 1e-6f);
			assertTrue(tile.i() >= 0 && tile.k() <= 1 && tile.j() >= 0 && tile.l() <= 1);
		}
		float meanX = 0, meanY = 0;
		// 1500 steps of 1/15 s each make 100 s of simulated time. At every step each fish must
		// stay within -0.6..1.6 and its tailWave within 0..1.
		for (int step = 0; step < 1500; step++) {
			school.render(1 / 15f, new Matrix4(), scene.sceneCamera);
			for (Fish2 fish : school.fish) {
				assertTrue(fish.body.position.a > -0.6f && fish.body.position.a < 1.6f);
				assertTrue(fish.body.position.b > -0.6f && fish.body.position.b < 1.6f);
				assertTrue(fish.tailWave >= 0f && fish.tailWave <= 1f);
				// Only the last step's positions feed the mean, which must land inside the unit
				// square.
				if (step == 1499) {
					meanX += fish.body.position.a / school.count;
					meanY += fish.body.position.b / school.count;
				}
			}
		}
		assertTrue(meanX > 0 && meanX < 1 && meanY > 0 && meanY < 1);
		Fish body = school.fish[0].body;
		float[] phases = { 0f, 0.5f, 1f };
		// Phases 0, 0.5 and 1 must select tiles 0, 31 and 63 of the sheet.
		int[] frames = { 0, 31, 63 };
		for (int i = 0; i < phases.length; i++) {
			body.setPhase(phases[i]);
			body.draw(scene.sceneBatch);
			assertEquals(model.tiles[frames[i]].i(), u(body), 0f);
			assertEquals(model.tiles[frames[i]].j(), v(body), 0f);
		}
		scene.sceneBatch.a(model.shaderRenderer);
		scene.sceneBatch.a();
	}

	@Test
	public void shadowsFollowTheSettingAndRestoreTheSharedSprites() {
		String shadow = "data/images/fish_shadow_0.etc1";
		// Shadows are off at start, so the shadow image must not be present in the resources.
		WallpaperHost.edit().putBoolean("fishUseCustomBoolean", true).putBoolean("fishShadowsBoolean", false).commit();
		WallpaperHost host = WallpaperHost.start();
		WallpaperResources resources = host.renderer().getResources();
		AquariumScene plain = host.scene();
		assertFalse(plain.shadowRenderer.shadowsEnabled);
		assertFalse(resources.c(shadow));
		plain.shadowRenderer.render(new Matrix4(), plain.sceneCamera);

		WallpaperHost.edit().putBoolean("fishShadowsBoolean", true).commit();
		// newScene builds a second scene from the changed preferences, next to the running one and
		// with the same renderer's resources.
		AquariumScene shaded = host.newScene();
		assertTrue(shaded.shadowRenderer.shadowsEnabled);
		assertTrue(resources.c(shadow));
		shaded.shadowRenderer.render(new Matrix4(), shaded.sceneCamera);
		// After a shadow render every fish's size.g is 1 again and activeTiles is tiles again, so
		// the shadow pass hands back the sprites it shares with the fish.
		for (Fish2 fish : shaded.fishSchool.fish) assertEquals(1f, fish.body.size.g, 0f);
		assertSame("the fish draw their own frames again", shaded.fishSchool.textures.tiles, shaded.fishSchool.textures.activeTiles);
		// Releasing the second scene drops the shadow image, while the running scene's fish sheet
		// stays.
		shaded.release();
		assertFalse(resources.c(shadow));
		assertTrue("the running scene keeps its assets", resources.c(plain.fishSchool.imagePath));
	}
}
