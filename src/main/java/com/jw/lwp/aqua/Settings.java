/*
 * Holds TrueWaterRenderer's active preference source and builds from it the WallpaperSettings
 * store that loadScene gives to each new AquariumScene. The constructor passes
 * h.a.a("com.jw.lwp.aqua") to setPreferences. When WallpaperSettings cannot be built,
 * setPreferences asks the renderer to restore defaults, which reaches
 * ValueSource.restoreDefaultPreferences, and then returns false. The static helpers build numbered
 * scene presets as maps from keys to defaults, and read one typed value either from such a map or
 * from a preference object, with the map value as its fallback.
 */
package com.jw.lwp.aqua;

import com.badlogic.gdx.h;
import com.badlogic.gdx.r;
import com.jw.lwp.aqua.render.WallpaperSettings;
import java.util.HashMap;
import java.util.Map;

public final class Settings {
	public static final int[] DIMENSIONS = new int[] { 0, 3 };
	
	TrueWaterRenderer renderer = null;
	/**
	 * Replaced only when WallpaperSettings accepts a new source; it stays null if the first read
	 * fails, and hasPreferences reports exactly that.
	 */
	r preferences = null;
	Map values = null;
	WallpaperSettings store = null;
	
	/**
	 * Builds a fresh map of preference keys to default values: the base set first, then the case
	 * for index overrides some keys. Keys that a case leaves out keep their base values. For index
	 * 3, bgIndexString becomes "3" and envColorInt becomes 0xFFDDDDDD, while fishModelIndexString
	 * stays "0" and interGyroSensitivityPercentInt stays 100. Values are boxed Boolean, Integer or
	 * String, and bgCustomPathString maps to null.
	 */
	public static final Map getScenePreset(int index) {
		Map preset = new HashMap();
		preset.put("bgUseCustomBoolean", false);
		preset.put("bgIndexString", "1");
		preset.put("bgUseCustomImageBoolean", false);
		preset.put("bgCustomPathString", null);
		preset.put("waterUseCustomBoolean", false);
		preset.put("waterColorInt", -6308807);
		preset.put("waterClarityPercentInt", 15);
		preset.put("waterTurbulencePercentInt", 20);
		preset.put("waterSpeedIndexString", "1");
		preset.put("waterDampingIndexString", "1");
		preset.put("waterReflectionsBoolean", true);
		preset.put("envUseCustomBoolean", false);
		preset.put("envColorInt", 0xFFFFFFFF);
		preset.put("envReflectionsBoolean", true);
		preset.put("envMapIndexString", "1");
		preset.put("envReflectionsPercentInt", 90);
		preset.put("fishUseCustomBoolean", false);
		preset.put("fishPopulationInt", 70);
		preset.put("fishScalesColor", -11705819);
		preset.put("fishFinsColor", -2342621);
		preset.put("fishShadowsBoolean", true);
		preset.put("fishModelIndexString", "0");
		preset.put("fishSizeIndexString", "2");
		preset.put("powerFramerateIndexInt", "1");
		preset.put("interTouchBoolean", true);
		preset.put("interGyroBoolean", true);
		preset.put("interGyroSensitivityPercentInt", 100);
		
		switch(index) {
		// Index 0 returns the base set unchanged and is the only preset that keeps
		// fishPopulationInt at 70; every case from 1 to 10 sets it to 80.
		case 0: break;
		case 1:
			preset.put("bgIndexString", "0");
			preset.put("waterColorInt", -6359082);
			preset.put("waterClarityPercentInt", 90);
			preset.put("waterTurbulencePercentInt", 40);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFFFFFFF);
			preset.put("envMapIndexString", "4");
			preset.put("envReflectionsPercentInt", 100);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -9351);
			preset.put("fishFinsColor", -34480);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "1");
			break;
		// Differs from the base only in envMapIndexString "7" and fishPopulationInt 80; the other
		// puts here repeat base values.
		case 2:
			preset.put("bgIndexString", "1");
			preset.put("waterColorInt", -6308807);
			preset.put("waterClarityPercentInt", 15);
			preset.put("waterTurbulencePercentInt", 20);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFFFFFFF);
			preset.put("envMapIndexString", "7");
			preset.put("envReflectionsPercentInt", 90);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -11705819);
			preset.put("fishFinsColor", -2342621);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "2");
			break;
		case 3:
			preset.put("bgIndexString", "3");
			preset.put("waterColorInt", -5721214);
			preset.put("waterClarityPercentInt", 90);
			preset.put("waterTurbulencePercentInt", 60);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFDDDDDD);
			preset.put("envMapIndexString", "3");
			preset.put("envReflectionsPercentInt", 90);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -13886972);
			preset.put("fishFinsColor", -8370944);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "1");
			break;
		case 4:
			preset.put("bgIndexString", "4");
			preset.put("waterColorInt", -3758224);
			preset.put("waterClarityPercentInt", 0);
			preset.put("waterTurbulencePercentInt", 20);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFEEEEEE);
			preset.put("envMapIndexString", "1");
			preset.put("envReflectionsPercentInt", 90);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -13886972);
			preset.put("fishFinsColor", -8370944);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "2");
			break;
		case 5:
			preset.put("bgIndexString", "2");
			preset.put("waterColorInt", -11103675);
			preset.put("waterClarityPercentInt", 0);
			preset.put("waterTurbulencePercentInt", 10);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFFFFFFF);
			preset.put("envMapIndexString", "5");
			preset.put("envReflectionsPercentInt", 60);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -10920954);
			preset.put("fishFinsColor", -8420602);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "2");
			break;
		// The only preset that turns fishShadowsBoolean off.
		case 6:
			preset.put("bgIndexString", "6");
			preset.put("waterColorInt", -15748389);
			preset.put("waterClarityPercentInt", 50);
			preset.put("waterTurbulencePercentInt", 20);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFFFFFFF);
			preset.put("envMapIndexString", "6");
			preset.put("envReflectionsPercentInt", 60);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", 0xFFFFFF44);
			preset.put("fishFinsColor", -15995905);
			preset.put("fishShadowsBoolean", false);
			preset.put("fishSizeIndexString", "2");
			break;
		case 7:
			preset.put("bgIndexString", "2");
			preset.put("waterColorInt", 0xFF000000);
			preset.put("waterClarityPercentInt", 30);
			preset.put("waterTurbulencePercentInt", 10);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFAAAAAA);
			preset.put("envMapIndexString", "8");
			preset.put("envReflectionsPercentInt", 90);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -11816704);
			preset.put("fishFinsColor", -13402509);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "1");
			break;
		case 8:
			preset.put("bgIndexString", "8");
			preset.put("waterColorInt", 0xFF00FFFF);
			preset.put("waterClarityPercentInt", 30);
			preset.put("waterTurbulencePercentInt", 20);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", -43623);
			preset.put("envMapIndexString", "9");
			preset.put("envReflectionsPercentInt", 80);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -4473857);
			preset.put("fishFinsColor", -11184641);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "2");
			break;
		case 9:
			preset.put("bgIndexString", "7");
			preset.put("waterColorInt", -4387);
			preset.put("waterClarityPercentInt", 85);
			preset.put("waterTurbulencePercentInt", 50);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFFFFFFF);
			preset.put("envMapIndexString", "6");
			preset.put("envReflectionsPercentInt", 0);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -60416);
			preset.put("fishFinsColor", -14540033);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "2");
			break;
		case 10:
			preset.put("bgIndexString", "3");
			preset.put("waterColorInt", -15943485);
			preset.put("waterClarityPercentInt", 25);
			preset.put("waterTurbulencePercentInt", 20);
			preset.put("waterSpeedIndexString", "1");
			preset.put("waterDampingIndexString", "1");
			preset.put("envColorInt", 0xFFFFFFFF);
			preset.put("envMapIndexString", "0");
			preset.put("envReflectionsPercentInt", 80);
			preset.put("fishPopulationInt", 80);
			preset.put("fishScalesColor", -5857986);
			preset.put("fishFinsColor", 0xFFFF0000);
			preset.put("fishShadowsBoolean", true);
			preset.put("fishSizeIndexString", "2");
			break;
		// Any index outside 0 to 10 raises a checked Exception through sneakyThrow, so callers
		// receive it without a throws clause. The throw keyword here only lets the compiler treat
		// this branch as ending.
		default: throw sneakyThrow(new Exception("unexpected scene index = " + index));
		}
		
		return preset;
	}

	/**
	 * When useDefault is true, returns the map default and does not touch preferences; otherwise
	 * passes the key and that default to preferences.a. A key that is missing from values, or
	 * mapped to null, defaults to false, and a non-Boolean value throws ClassCastException at the
	 * cast.
	 */
	public static boolean getBoolean(String key, r preferences, Map values, boolean useDefault) {
		Object valueObj = values.get(key);
		boolean defaultValue = valueObj == null ? false : (Boolean)valueObj;
		return useDefault ? defaultValue : preferences.a(key, defaultValue);
	}
	
	/**
	 * Same pattern as getBoolean, but with an Integer default, which is 0 when the key is missing
	 * or null.
	 */
	public static int getInt(String key, r preferences, Map values, boolean useDefault) {
		Object valueObj = values.get(key);
		int defaultValue = valueObj == null ? 0 : (Integer)valueObj;
		return useDefault ? defaultValue : preferences.a(key, defaultValue);
	}
	
	/**
	 * Same pattern for strings, except that a missing key gives a null default, which is also what
	 * bgCustomPathString holds in every preset.
	 */
	public static String getString(String key, r preferences, Map values, boolean useDefault) {
		String defaultValue = (String)values.get(key);
		return useDefault ? defaultValue : preferences.a(key, defaultValue);
	}
	
	/**
	 * The renderer is stored before setPreferences runs, because setPreferences calls
	 * renderer.getScene and may call renderer.restoreDefaultPreferences.
	 */
	public Settings(TrueWaterRenderer renderer) {
		this.renderer = renderer;
		this.setPreferences(h.a.a("com.jw.lwp.aqua"));
	}
	
	public final boolean hasPreferences() {
		return preferences != null;
	}
	
	/**
	 * Must be called while the renderer has no scene, or it throws. loadScene clears the scene in
	 * the Loaded and Reloading states before it calls this. Returns true when prefs was adopted.
	 */
	public final boolean setPreferences(r prefs) {
		if (renderer.getScene() != null) {
			throw new com.badlogic.gdx.utils.f("Settings.setPreferences: scene is loaded, scene must be unloaded before changing active preferences");
		}
		
		boolean defaults = false;
		try {
			// The store is built before preferences is assigned, so a throwing WallpaperSettings
			// constructor leaves both fields at their previous values.
			this.store = new WallpaperSettings(prefs);
			preferences = prefs;
		} catch (Throwable e) {
			// Any Throwable is logged and answered by restoring defaults; prefs is not adopted,
			// and the method returns false.
			TrueWaterRenderer.logError("Settings.setPreferences: exception while initializing from shared preferences; going to restore defaults", e);
			renderer.restoreDefaultPreferences();
			defaults = true;
		}
		
		return !defaults;
	}
	
	public final WallpaperSettings getStore() {
		return store;
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T erases to Throwable, so the cast always succeeds and thrown propagates unchanged; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
