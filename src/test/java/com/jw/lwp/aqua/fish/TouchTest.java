/*
 * Tests touches sent through the engine as MotionEvents and sent straight to the scene with a
 * pointer index. It checks ripple heights, the spring bodies counted by SpringBody.getActiveCount,
 * and how fish near a dragged body react.
 */
package com.jw.lwp.aqua.fish;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;
import com.jw.lwp.aqua.WallpaperHost;
import com.jw.lwp.aqua.render.AquariumScene;
import com.jw.lwp.aqua.render.SpringBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches raise the water, and spring bodies scare the fish near them. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	/**
	 * Turbulence 0 keeps the surface at height 1, so any other height comes from a touch. 50 ms of
	 * frames get the scene running first.
	 */
	private static WallpaperHost calmWallpaper() {
		WallpaperHost.edit().putBoolean("waterUseCustomBoolean", true).putInt("waterTurbulencePercentInt", 0).commit();
		WallpaperHost host = WallpaperHost.start();
		WallpaperHost.frames(50);
		return host;
	}

	private static void step(AquariumScene scene) {
		// Advances the ripple mesh one step of the scene's own fixed time step.
		scene.ripples.update(com.badlogic.gdx.h.g, scene.rippleTimeStep);
	}

	private static float planar(Fish2 fish, l point) {
		return (float) Math.hypot(fish.body.position.a - point.a, fish.body.position.b - point.b);
	}

	@Test
	public void downRaisesWaterDragActivatesBodyAndScaresNearFishUpReleases() {
		WallpaperHost host = calmWallpaper();
		AquariumScene scene = host.scene();
		SpringBody body = scene.touchBodies[0];
		// The count is static and shared, so it is compared with the value before the touch, not
		// with a fixed number.
		int active = SpringBody.getActiveCount();
		host.touch(MotionEvent.ACTION_DOWN, 120, 200);
		assertFalse(body.isIdle());
		assertEquals(active + 1, SpringBody.getActiveCount());
		l touched = new l(body.anchor);
		// (120, 200) on the 480 by 800 surface is a quarter of the way in on both axes. That gives
		// the centre minus a quarter of the view width, and the centre plus a quarter of the view
		// height.
		assertEquals(scene.center.a - 0.25f * scene.viewSize.a, touched.a, 0.01f);
		assertEquals(scene.center.b + 0.25f * scene.viewSize.b, touched.b, 0.01f);
		step(scene);
		assertTrue(scene.ripples.heightAt(touched) > 1.5f);
		// Height 1 is flat water, and the mirrored point far from the touch must read exactly 1.
		assertEquals("untouched water stays flat", 1f, scene.ripples.heightAt(new l(1 - touched.a, 1 - touched.b, 0)), 0f);

		host.touch(MotionEvent.ACTION_MOVE, 150, 230);
		assertTrue(body.velocity.c() > 0f && body.force.c() > 0f);
		l anchor = body.anchor;
		// Distances to the anchor are taken before the frames run. Fish within 0.2 must end with
		// fear above 4 and fish beyond 0.3 with none, and at least one of each must exist.
		float[] before = new float[scene.fishSchool.count];
		for (int i = 0; i < before.length; i++) before[i] = planar(scene.fishSchool.fish[i], anchor);
		WallpaperHost.frames(100);
		int near = 0, far = 0;
		for (int i = 0; i < before.length; i++) {
			Fish2 fish = scene.fishSchool.fish[i];
			if (before[i] < 0.2f) {
				near++;
				assertTrue("scared fish flee faster", fish.fearMultiplier > 4f);
			} else if (before[i] > 0.3f) {
				far++;
				assertEquals("fish out of reach stay quiet", 0f, fish.fearMultiplier, 0f);
			}
		}
		assertTrue(near > 0 && far > 0);

		host.touch(MotionEvent.ACTION_UP, 150, 230);
		WallpaperHost.frames(16);
		assertTrue(body.isIdle());
		assertEquals(active, SpringBody.getActiveCount());
		// Thirty renders of 0.1 s, 3 s in all, let every fish's fear run out back to QUIET.
		for (int i = 0; i < 30; i++) scene.fishSchool.render(0.1f, new Matrix4(), scene.sceneCamera);
		for (Fish2 fish : scene.fishSchool.fish) assertEquals("calm once the fear has run out", FishState.QUIET, WallpaperHost.field(fish, Fish2.class, "state"));
	}

	@Test
	public void bodiesCountOncePerPointerHighPointersOnlyRippleAndTouchOffGivesNoRipples() {
		WallpaperHost host = calmWallpaper();
		AquariumScene scene = host.scene();
		int active = SpringBody.getActiveCount();
		// Two calls of a with pointer 0 at one spot raise the count by only one. A call of b with
		// pointer 1 leaves touchBodies[1] not released.
		scene.a(240, 400, 0);
		scene.a(240, 400, 0);
		scene.b(240, 400, 1);
		assertEquals(active + 1, SpringBody.getActiveCount());
		assertFalse("only an active body is released", scene.touchBodies[1].released);
		scene.b(240, 400, 0);
		// The count drops back only after a render that follows b with pointer 0.
		scene.render(0.016f);
		assertEquals(active, SpringBody.getActiveCount());

		// Pointer 12 leaves every body idle, yet the ripple still rises at the touched point.
		scene.a(120, 200, 12);
		for (SpringBody body : scene.touchBodies) assertTrue(body.isIdle());
		step(scene);
		l touched = new l(scene.center.a - 0.25f * scene.viewSize.a, scene.center.b + 0.25f * scene.viewSize.b, 0);
		assertTrue(scene.ripples.heightAt(touched) > 1.5f);

		// With interTouchBoolean off, a new scene's a, c, b sequence leaves the water flat. Its
		// first body is then finished by hand.
		WallpaperHost.edit().putBoolean("interTouchBoolean", false).commit();
		AquariumScene untouchable = host.newScene();
		untouchable.a(120, 200, 0);
		untouchable.c(150, 230, 0);
		untouchable.b(150, 230, 0);
		step(untouchable);
		assertEquals(1f, untouchable.ripples.heightAt(touched), 0f);
		untouchable.touchBodies[0].finish();
	}
}
