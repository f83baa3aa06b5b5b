package com.jw.lwp.aqua;

import static org.junit.Assert.*;

import com.jw.lwp.aqua.render.AquariumScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The preview activity runs the same renderer in a window. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
	@Test
	public void previewLoadsSceneAndRendersFrames() {
		AquaPreview preview = Robolectric.buildActivity(AquaPreview.class).setup().get();
		WallpaperHost.frames(200);
		// the scene takes the input once it renders: that is how the activity's renderer is reached
		AquariumScene scene = (AquariumScene) com.badlogic.gdx.h.d.getInputProcessor();
		assertNotNull(scene);
		// The scene that takes the input must be the renderer's current scene, not one left over
		// from an earlier load.
		assertSame(scene, scene.app.getScene());
		assertEquals(RendererState.Loaded, WallpaperHost.state(scene.app));
		// A delta above zero shows that at least one frame advanced the scene.
		assertTrue(scene.lastDelta > 0f);
		assertTrue(scene.screenSize.a > 0f && scene.screenSize.b > 0f);
		// The preview seeds the defaults as well, so its settings match the wallpaper's.
		assertEquals("defaults seeded", "0", WallpaperHost.prefs().getString("sceneIndexString", null));
		assertFalse(preview.isFinishing());
	}
}
