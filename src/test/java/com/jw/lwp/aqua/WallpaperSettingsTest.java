/*
 * Checks how WallpaperSettings turns stored preferences into render values. The helper with()
 * commits key and value pairs and builds settings from them, so each call stacks on earlier
 * commits in the same test. The tests cover scene presets standing in for groups whose custom
 * switch is off, index and percent mappings with their fallbacks, recovery from a stored value of
 * the wrong type, and the range of scene indices.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.badlogic.gdx.backends.android.P;
import com.jw.lwp.aqua.render.AquariumScene;
import com.jw.lwp.aqua.render.WallpaperSettings;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Render settings from the stored preferences and the scene presets. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	/**
	 * Pairs alternate key, then value. The value's runtime type picks putBoolean, putInt or
	 * putString, so a number given as a String, such as "0" for powerFramerateIndexInt, is stored
	 * as a string. An odd-length array throws ArrayIndexOutOfBoundsException on its last key.
	 */
	private static WallpaperSettings with(Object... keysAndValues) {
		SharedPreferences.Editor editor = WallpaperHost.edit();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String key = (String) keysAndValues[i];
			Object value = keysAndValues[i + 1];
			if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
			else if (value instanceof Integer) editor.putInt(key, (Integer) value);
			else editor.putString(key, (String) value);
		}
		// Commits before reading, because settings() reads the preferences as they are stored now.
		editor.commit();
		return WallpaperHost.settings();
	}

	@Test
	public void scenePresetSuppliesEachGroupUnlessItsCustomSwitchIsOn() {
		// Water and fish have their custom switches off, so scene 3's preset must replace their
		// stored 40, 5 and 12. Background 6 and environment 8 are custom and win over the preset.
		with("sceneIndexString", "3", "bgUseCustomBoolean", true, "bgIndexString", "6",
				"waterUseCustomBoolean", false, "waterClarityPercentInt", 40, "waterTurbulencePercentInt", 5,
				"envUseCustomBoolean", true, "envMapIndexString", "8",
				"fishUseCustomBoolean", false, "fishPopulationInt", 12, "powerFramerateIndexInt", "0",
				"firstUseBoolean", false);
		WallpaperHost host = WallpaperHost.start();
		AquariumScene scene = host.scene();
		WallpaperSettings settings = scene.wallpaperSettings;
		// The scene's settings are the same object held by the renderer's Settings store.
		assertSame(settings, host.renderer().getSettings().getStore());
		assertEquals(3, settings.sceneIndex);
		assertEquals(6, settings.bgIndex);
		assertEquals(0.9f, settings.waterClarity, 1e-6f);
		assertEquals(0.6f, settings.waterTurbulence, 1e-6f);
		assertEquals(8, settings.envMapIndex);
		assertEquals(80, scene.fishSchool.count);
		assertEquals(0.8f, settings.fishSize, 0f);
		// The framerate ignores the preset: index "0" gives 25 fps.
		assertEquals("framerate always from the preferences", 25f, settings.framerate, 0f);
		WallpaperResources resources = host.renderer().getResources();
		assertTrue(resources.c("data/images/bg_6.etc1"));
		assertTrue(resources.c("data/images/env_8.etc1"));
		// Once a scene is loaded, setPreferences must throw rather than swap the settings beneath
		// it.
		try {
			host.renderer().getSettings().setPreferences(new P(WallpaperHost.prefs()));
			fail("settings swapped under a loaded scene");
		} catch (com.badlogic.gdx.utils.f expected) {
		}
	}

	/**
	 * Turns the group's custom switch on, stores each value under the key, and compares the read
	 * field with the paired expected float.
	 */
	private static void assertMap(String group, String key, Function<WallpaperSettings, Float> field, Object... valuesAndResults) {
		for (int i = 0; i < valuesAndResults.length; i += 2) {
			float read = field.apply(with(group, true, key, valuesAndResults[i]));
			assertEquals(key + "=" + valuesAndResults[i], (Float) valuesAndResults[i + 1], read, 1e-6f);
		}
	}

	@Test
	public void indexMapsPercentClampsAndColoursWithFallbacks() {
		// Out-of-range indices fall back to a default. For speed, 7 gives 35 (the index 1 value)
		// and -2 gives 25 (index 0). Damping 5 gives 0.975, size 9 gives 1, and framerate 4 gives
		// 40.
		assertMap("waterUseCustomBoolean", "waterSpeedIndexString", s -> s.waterSpeed,
				"0", 25f, "1", 35f, "2", 45f, "3", 60f, "7", 35f, "-2", 25f);
		assertMap("waterUseCustomBoolean", "waterDampingIndexString", s -> s.waterDamping,
				"0", 0.988f, "1", 0.975f, "2", 0.9f, "5", 0.975f);
		assertMap("fishUseCustomBoolean", "fishSizeIndexString", s -> s.fishSize,
				"0", 0.5f, "1", 0.8f, "2", 1f, "3", 1.3f, "9", 1f);
		assertMap("waterUseCustomBoolean", "powerFramerateIndexInt", s -> s.framerate,
				"0", 25f, "1", 40f, "2", 60f, "4", 40f);
		// Percents are divided by 100 and clamped into 0..1: 150 gives 1, -20 gives 0, and 35
		// gives 0.35.
		assertMap("waterUseCustomBoolean", "waterClarityPercentInt", s -> s.waterClarity, 150, 1f, -20, 0f, 35, 0.35f);
		assertMap("envUseCustomBoolean", "envReflectionsPercentInt", s -> s.envReflectionsPercent, 250, 1f);
		assertMap("envUseCustomBoolean", "interGyroSensitivityPercentInt", s -> s.interGyroSensitivity, 300, 1f);
		// The stored colour has alpha byte 0, yet it reads as opaque. Its 0x33 and 0x99 bytes come
		// back scaled into 0..1.
		WallpaperSettings colours = with("waterUseCustomBoolean", true, "waterColorInt", 0x00336699);
		assertEquals("alpha forced opaque", 1f, colours.waterColor.s, 0f);
		assertEquals(0x33 / 255f, colours.waterColor.p, 1e-6f);
		assertEquals(0x99 / 255f, colours.waterColor.r, 1e-6f);
	}

	@Test
	public void unreadableStoredValueRestoresDefaultsAndReturnsFalse() {
		Robolectric.buildService(AquaLiveWallpaperService.class).create();
		// This Settings is built apart from the service, around a fresh renderer.
		Settings settings = new Settings(new TrueWaterRenderer(new AndroidPlatform(RuntimeEnvironment.getApplication())));
		WallpaperSettings before = settings.getStore();
		assertNotNull(before);
		// waterClarityPercentInt is stored as the String "clear", which cannot be read as an int.
		WallpaperHost.edit().putBoolean("settingsOpenedBoolean", true).putBoolean("waterUseCustomBoolean", true)
				.putString("waterClarityPercentInt", "clear").commit();
		// The failed read returns false and keeps the old store. It rewrites the preferences to
		// defaults (clarity 15, water custom off), keeps settingsOpenedBoolean, and logs a
		// ClassCastException under the tag.
		assertFalse(settings.setPreferences(new P(WallpaperHost.prefs())));
		assertSame("the previous settings stay", before, settings.getStore());
		SharedPreferences prefs = WallpaperHost.prefs();
		assertEquals(15, prefs.getInt("waterClarityPercentInt", -1));
		assertFalse(prefs.getBoolean("waterUseCustomBoolean", true));
		assertTrue("the first-use flag survives", prefs.getBoolean("settingsOpenedBoolean", false));
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("True Water")) logged |= item.msg.startsWith("Settings.setPreferences") && item.throwable instanceof ClassCastException;
		assertTrue(logged);
		// After the reset the preferences read cleanly again, and a new store replaces the old
		// one.
		assertTrue("readable again", settings.setPreferences(new P(prefs)));
		assertNotSame(before, settings.getStore());
	}

	@Test
	public void unreadableStoredValueAtStartStillGivesTheDefaultScene() {
		// an earlier run seeded the defaults; then a stored value went bad
		Robolectric.buildService(AquaLiveWallpaperService.class).create().destroy();
		WallpaperHost.edit().putBoolean("waterUseCustomBoolean", true).putString("waterClarityPercentInt", "clear").commit();
		WallpaperHost host = WallpaperHost.start();
		WallpaperHost.frames(100);
		// Even with the bad value at start, a scene appears within 100 ms, using the default
		// clarity of 0.15.
		assertNotNull("a scene, not a blank wallpaper", host.scene());
		assertEquals(0.15f, host.scene().wallpaperSettings.waterClarity, 1e-6f);
	}

	@Test
	public void sceneIndexZeroToTenHasPresetsNegativeCountsAsZeroAndUnknownThrows() {
		// Indices 0 through 10 each have a preset. A negative index reads as 0, and 11 fails with
		// the message checked below.
		for (int index = 0; index <= 10; index++) assertNotNull(Settings.getScenePreset(index));
		assertEquals(0, with("sceneIndexString", "-4").sceneIndex);
		try {
			with("sceneIndexString", "11");
			fail("scene 11");
		} catch (Exception expected) {
			assertEquals("unexpected scene index = 11", expected.getMessage());
		}
	}
}
