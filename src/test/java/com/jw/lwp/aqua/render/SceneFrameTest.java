/*
 * Tests one frame of the aquarium scene: wave motion under turbulence and damping, the frame-time
 * budget from the framerate setting, and the camera's eased pan after a drag. The helpers commit
 * water preferences, measure the surface and advance the mesh without rendering. newScene builds
 * comparison scenes from freshly committed preferences next to the running one.
 */
package com.jw.lwp.aqua.render;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.badlogic.gdx.math.l;
import com.jw.lwp.aqua.WallpaperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One frame of the aquarium: the water surface, the frame budget and the camera pan. */
@RunWith(RobolectricTestRunner.class)
public class SceneFrameTest {
	/**
	 * Turns the custom water group on, so turbulence and damping come from these arguments rather
	 * than the preset.
	 */
	private static void water(int turbulence, String damping) {
		WallpaperHost.edit().putBoolean("waterUseCustomBoolean", true).putInt("waterTurbulencePercentInt", turbulence)
				.putString("waterDampingIndexString", damping).commit();
	}

	/** Sum of |height| over the inner grid nodes. */
	static float waves(RipplesMesh mesh) {
		float sum = 0;
		l at = new l();
		// Samples each inner node at its cell centre, half a cell in, and sums the distance from
		// flat height 1. Starting at index 1 skips the first border row and column.
		for (int i = 1; i < mesh.gridWidth; i++)
			for (int j = 1; j < mesh.gridHeight; j++) sum += Math.abs(mesh.heightAt(at.a((i + 0.5f) / mesh.scale, (j + 0.5f) / mesh.scale, 0)) - 1f);
		return sum;
	}

	/** Simulation steps of the mesh, one fixed time step each. */
	static void steps(AquariumScene scene, int count) {
		for (int i = 0; i < count; i++) scene.ripples.update(com.badlogic.gdx.h.g, scene.rippleTimeStep);
	}

	@Test
	public void turbulenceMovesTheSurfaceOverFramesAndNoneKeepsItFlat() {
		water(100, "1");
		WallpaperHost host = WallpaperHost.start();
		WallpaperHost.frames(300);
		assertTrue(waves(host.scene().ripples) > 0f);
		water(0, "1");
		AquariumScene calm = host.newScene();
		// 40 steps with turbulence 0 and no touch must leave every sample exactly flat.
		steps(calm, 40);
		assertEquals(0f, waves(calm.ripples), 0f);
	}

	@Test
	public void strongerDampingShrinksAWaveFaster() {
		water(0, "0");
		WallpaperHost host = WallpaperHost.start();
		AquariumScene weak = host.newScene();
		water(0, "2");
		AquariumScene strong = host.newScene();
		for (AquariumScene scene : new AquariumScene[] { weak, strong }) {
			// The same press goes to the centre of both scenes. After 30 steps the index 2 scene
			// must hold under a quarter of the index 0 scene's wave sum.
			scene.ripples.pressDown(new l(0.5f, 0.5f, 0f));
			steps(scene, 30);
		}
		assertTrue(waves(weak.ripples) > 0f);
		assertTrue(waves(strong.ripples) < 0.25f * waves(weak.ripples));
	}

	@Test
	public void framerateSettingSetsTheFrameBudget() {
		WallpaperHost host = WallpaperHost.start();
		WallpaperHost.edit().putString("powerFramerateIndexInt", "0").commit();
		AquariumScene scene = host.newScene();
		// Index 0 is 25 fps, so 1e9 / 25 gives 40,000,000 ns per frame. The running scene, built
		// before the commit, keeps 16,666,666 ns (60 fps).
		assertEquals(40_000_000L, scene.targetFrameNanos, 1);
		// The first render is left out of the timing, and the next three must take at least 110
		// ms.
		scene.render(0.04f);
		long start = System.nanoTime();
		for (int i = 0; i < 3; i++) scene.render(0.04f);
		assertTrue("three frames at 25 fps take 3 x 40 ms (less the sleep's ms rounding)", System.nanoTime() - start >= 110_000_000L);
		assertEquals(16_666_666L, host.scene().targetFrameNanos, 1);
	}

	@Test
	public void dragPansTheCameraAlongTheAxisWithSlackAndItEasesTowardTheTarget() {
		WallpaperHost host = WallpaperHost.start();
		WallpaperHost.frames(50);
		AquariumScene scene = host.scene();
		l camera = scene.sceneCamera.a;
		assertEquals(0.5f, camera.a, 1e-6f);
		assertEquals(0f, scene.slack.b, 0f);
		host.touch(MotionEvent.ACTION_DOWN, 240, 400);
		host.touch(MotionEvent.ACTION_MOVE, 140, 300);
		WallpaperHost.frames(16);
		// A drag of 100 px across the 480 px width sets the target to 0.5 + 100 / 480 × slack.a.
		// After one 16 ms frame the camera must lie between its start and that target.
		float target = 0.5f + 100f / 480f * scene.slack.a;
		assertTrue(camera.a > 0.5f && camera.a < target);
		float previous = camera.a;
		for (int i = 0; i < 12; i++) {
			scene.render(1f);
			// Each render with a delta of 1 moves the camera closer without passing the target.
			// After 12 renders it is within 0.035 of it.
			assertTrue("eases without overshoot", camera.a >= previous && camera.a <= target);
			previous = camera.a;
		}
		assertEquals(target, camera.a, 0.035f);
		// slack.b is 0, so camera.b stays at 0.5.
		assertEquals("no slack, no pan", 0.5f, camera.b, 0f);
		// A drag out to -3000 is clamped: the camera settles at panMax.a and never goes beyond it.
		host.touch(MotionEvent.ACTION_MOVE, -3000, 300);
		for (int i = 0; i < 14; i++) scene.render(1f);
		assertTrue(camera.a <= scene.panMax.a + 1e-6f);
		assertEquals(scene.panMax.a, camera.a, 0.035f);
		host.touch(MotionEvent.ACTION_UP, -3000, 300);
	}
}
