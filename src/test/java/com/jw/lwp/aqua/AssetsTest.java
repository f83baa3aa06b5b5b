/*
 * Robolectric tests of WallpaperResources: which scene spec the screen height selects, how shaders
 * and textures are fetched by name from getAsset and let go again, and how the blank and custom
 * background textures are shared among users. Each test starts a WallpaperHost and mostly builds a
 * fresh WallpaperResources on its renderer; the first test also checks the renderer's own
 * resources. The custom background steps first copy a shipped .tex asset to custom_bg.tex in the
 * app's files dir. The last test changes preferences and advances frames to see the scene rebuilt
 * with the picked image.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.glutils.k;
import com.badlogic.gdx.graphics.q;
import com.jw.lwp.aqua.render.AquariumScene;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The wallpaper's assets: resolution spec, loading and unloading by count, shared background textures. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	/**
	 * Location of the picked background as these tests expect it: custom_bg.tex under the app's
	 * files dir; one test deletes it to force a failed load.
	 */
	private static File customBg() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "custom_bg.tex");
	}

	/** The picked image as AquaPreferences leaves it: custom_bg.tex in the files dir (a shipped bottom image here). */
	private static void pickImage() throws Exception {
		// REPLACE_EXISTING lets pickImage run again over a file an earlier step left behind;
		// without it Files.copy throws when the target exists.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/images/bg_3.tex")) {
			Files.copy(in, customBg().toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void resolutionSpecFollowsTheScreenHeightAndSetsTheQuality() {
		// The default host's screen falls in the 481 spec's range, and the test expects high
		// quality on together with a true refractions check.
		WallpaperHost host = WallpaperHost.start();
		TrueWaterRenderer renderer = host.renderer();
		assertSame(WallpaperResources.SPEC_481, renderer.getResources().sceneSpec);
		assertTrue(host.scene().useHighQuality);
		assertTrue(renderer.getResources().c("data/shaders/Bottom/refractions"));
		// Each height is paired with its expected spec: 480 still gives UNIT_SPEC, 481 through 899
		// give SPEC_481, and 900 and up give SPEC_900, so both bounds are tested from each side.
		int[] heights = { 480, 481, 899, 900, 1920 };
		Object[] specs = { WallpaperResources.UNIT_SPEC, WallpaperResources.SPEC_481, WallpaperResources.SPEC_481, WallpaperResources.SPEC_900, WallpaperResources.SPEC_900 };
		for (int i = 0; i < heights.length; i++) {
			host.resize(320, heights[i]);
			// A new WallpaperResources is built after each resize and its spec checked, so each
			// height is judged on its own.
			assertSame("height " + heights[i], specs[i], new WallpaperResources(renderer).sceneSpec);
		}
		// A host started at 320x480 lands in UNIT_SPEC, and there the test expects high quality
		// off and the refractions check false.
		WallpaperHost small = WallpaperHost.start(320, 480);
		assertSame(WallpaperResources.UNIT_SPEC, small.renderer().getResources().sceneSpec);
		assertFalse(small.scene().useHighQuality);
		assertFalse(small.renderer().getResources().c("data/shaders/Bottom/refractions"));
	}

	@Test
	public void shadersAndTexturesLoadByNameAndUnloadByCount() {
		WallpaperHost host = WallpaperHost.start();
		WallpaperResources resources = new WallpaperResources(host.renderer());
		String shader = "data/shaders/Surface/surface";
		Object first = resources.getAsset(shader, k.class);
		assertTrue(first instanceof k && ((k) first).c());
		// A second getAsset with the same name and class must hand back the very same object, not
		// a reload.
		assertSame(first, resources.getAsset(shader, k.class));
		resources.b(shader);
		assertTrue("one user left", resources.c(shader));
		resources.b(shader);
		assertFalse(resources.c(shader));
		// This third b call comes after c has turned false and is expected to return without
		// throwing.
		resources.b(shader);

		String bottom = "data/images/bg_1.etc1";
		q texture = (q) resources.getAsset(bottom, q.class);
		assertTrue(texture.c() > 2 && texture.id() != 0);
		resources.b(bottom);
		assertFalse(resources.c(bottom));
		// After a single b the texture's id must read 0, unlike the shader, which was fetched
		// twice before its first b.
		assertEquals("disposed", 0, texture.id());
		// getAsset is expected to give null, not throw, for bg_5.etc1.
		assertNull(resources.getAsset("data/images/bg_5.etc1", q.class));
		resources.getAsset(shader, k.class);
		// a_ is called while the shader is held once more, and afterwards c reports false for it.
		resources.a_();
		assertFalse(resources.c(shader));
	}

	@Test
	public void blankAndCustomBackgroundTexturesAreSharedByCount() throws Exception {
		WallpaperHost host = WallpaperHost.start();
		WallpaperResources resources = new WallpaperResources(host.renderer());
		// Two obtains return one shared object, two releases are needed before its id reads 0, and
		// the next obtain then builds a new object instead of reviving the freed one.
		q blank = resources.obtainBlankTexture();
		assertSame(blank, resources.obtainBlankTexture());
		assertEquals(2, blank.c());
		resources.releaseBlankTexture();
		assertTrue("one user left", blank.id() != 0);
		resources.releaseBlankTexture();
		assertEquals("freed by the last user", 0, blank.id());
		assertNotSame(blank, resources.obtainBlankTexture());

		pickImage();
		// The /sdcard paths are never created here; the test expects the texture read from the
		// copied custom_bg.tex whatever path is passed, and b.png gives back the same object.
		q custom = resources.obtainCustomBg("/sdcard/a.png");
		assertTrue(custom.c() > 2);
		assertSame(custom, resources.obtainCustomBg("/sdcard/a.png"));
		assertSame("another image reloads the same texture", custom, resources.obtainCustomBg("/sdcard/b.png"));
		// Three obtains need three releases: after two the texture is still alive, after the third
		// its id is 0.
		resources.releaseCustomBg();
		resources.releaseCustomBg();
		assertTrue("one user left", custom.id() != 0);
		resources.releaseCustomBg();
		assertEquals(0, custom.id());
		// Four releases with nothing held: if they were counted, the later pair of obtains and
		// single release would free the new texture too early.
		for (int i = 0; i < 4; i++) resources.releaseCustomBg();
		q again = resources.obtainCustomBg("/sdcard/a.png");
		assertNotSame(custom, again);
		resources.obtainCustomBg("/sdcard/a.png");
		resources.releaseCustomBg();
		assertTrue("extra releases never went below zero", again.id() != 0);
		resources.releaseCustomBg();
		assertEquals(0, again.id());

		// With the file gone, obtainCustomBg must return null and log a line under the True Water
		// tag starting with Resources.loadCustomBgTexture.
		assertTrue(customBg().delete());
		assertNull(resources.obtainCustomBg("/sdcard/a.png"));
		boolean logged = false;
		// Any one matching item sets logged; other lines under the tag are ignored.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("True Water")) logged |= item.msg.startsWith("Resources.loadCustomBgTexture");
		assertTrue(logged);
	}

	@Test
	public void pickedImageStaysShownWhenTheFallbackSceneReleasesTheBlankTexture() throws Exception {
		// The preferences turn the custom image on with a path that never exists, and no
		// custom_bg.tex has been copied yet, so the first scene is expected to fall back to the
		// blank texture.
		WallpaperHost.edit().putBoolean("bgUseCustomBoolean", true).putBoolean("bgUseCustomImageBoolean", true)
				.putString("bgCustomPathString", "/sdcard/missing.png").commit();
		WallpaperHost host = WallpaperHost.start();
		AquariumScene fallback = host.scene();
		assertEquals("no picked image yet: blank", 2, fallback.bottomRenderer.texture.c());
		pickImage();
		// Changing the stored path after copying the file is expected to rebuild the scene within
		// the 1200 frames that follow.
		WallpaperHost.edit().putString("bgCustomPathString", "/sdcard/picked.png").commit();
		WallpaperHost.frames(1200);
		AquariumScene picked = host.scene();
		assertNotSame(fallback, picked);
		assertTrue(picked.bottomRenderer.texture.c() > 2);
		// The fallback scene lets go of the blank texture when it is replaced; the picked scene's
		// texture must survive that and keep a nonzero id.
		assertTrue("the picked image's texture is still alive", picked.bottomRenderer.texture.id() != 0);
	}
}
