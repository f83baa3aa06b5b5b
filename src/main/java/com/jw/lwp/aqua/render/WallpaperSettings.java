/*
 * Reads the wallpaper preferences once into immutable fields that AquariumScene and its renderers
 * use. sceneIndex selects a preset map from Settings; each group (background, water, environment,
 * fish) then calls Settings getters with that preset and the negated "use custom" flag as the last
 * argument. Index strings are parsed and mapped through fixed tables for water speed, damping,
 * fish size and framerate. The framerate, touch and gyro values always pass false as that
 * argument. Path helpers build asset file names from the stored indices.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.r;
import com.jw.lwp.aqua.Settings;

import java.util.Map;

public final class WallpaperSettings {
    public final int sceneIndex;
    public final boolean bgUseCustom;
    public final int bgIndex;
    public final boolean bgUseCustomImage;
    public final String bgCustomPath;
    public final boolean waterUseCustom;
    public final com.badlogic.gdx.graphics.b waterColor;
    public final float waterClarity;
    public final float waterTurbulence;
    public final float waterSpeed;
    public final float waterDamping;
    public final boolean waterReflections;
    public final boolean envUseCustom;
    public final com.badlogic.gdx.graphics.b envColor;
    public final boolean envReflections;
    public final int envMapIndex;
    public final float envReflectionsPercent;
    public final boolean fishUseCustom;
    public final int fishPopulation;
    public final com.badlogic.gdx.graphics.b fishScalesColor;
    public final com.badlogic.gdx.graphics.b fishFinsColor;
    public final boolean fishShadows;
    public final int fishModelIndex;
    public final float fishSize;
    public final float framerate;
    public final boolean interTouch;
    public final boolean interGyro;
    public final float interGyroSensitivity;

    public WallpaperSettings(r preferences) {
        boolean fishFromPreset;
        float speed;
        float damping;
        float size;
        float frameRate;
        this.sceneIndex = parseIndex(preferences.a("sceneIndexString", "0"));
        Map scenePreset = Settings.getScenePreset(this.sceneIndex);
        // Each group reads from the scene preset unless its "use custom" switch is on.
        this.bgUseCustom = Settings.getBoolean("bgUseCustomBoolean", preferences, scenePreset, false);
        this.bgIndex = parseIndex(Settings.getString("bgIndexString", preferences, scenePreset, !this.bgUseCustom));
        this.bgUseCustomImage = Settings.getBoolean("bgUseCustomImageBoolean", preferences, scenePreset, !this.bgUseCustom);
        this.bgCustomPath = Settings.getString("bgCustomPathString", preferences, scenePreset, !this.bgUseCustom);
        this.waterUseCustom = Settings.getBoolean("waterUseCustomBoolean", preferences, scenePreset, false);
        boolean waterFromPreset = !this.waterUseCustom;
        this.waterColor = applyColor(Settings.getInt("waterColorInt", preferences, scenePreset, waterFromPreset), new com.badlogic.gdx.graphics.b());
        // Percent ints become fractions passed through c.a with bounds 0 and 1; 80 becomes 0.8.
        this.waterClarity = com.badlogic.gdx.math.c.a(((float) Settings.getInt("waterClarityPercentInt", preferences, scenePreset, waterFromPreset)) / 100.0f, 0.0f, 1.0f);
        this.waterTurbulence = com.badlogic.gdx.math.c.a(((float) Settings.getInt("waterTurbulencePercentInt", preferences, scenePreset, waterFromPreset)) / 100.0f, 0.0f, 1.0f);
        // Index to ripple speed; AquariumScene uses 1/waterSpeed as its ripple time step, so index
        // 3 gives 1/60. Unknown indices give 35.
        switch (parseIndex(Settings.getString("waterSpeedIndexString", preferences, scenePreset, waterFromPreset))) {
            case 0:
                speed = 25.0f;
                break;
            case 1:
                speed = 35.0f;
                break;
            case 2:
                speed = 45.0f;
                break;
            case 3:
                speed = 60.0f;
                break;
            default:
                speed = 35.0f;
                break;
        }
        this.waterSpeed = speed;
        // Index to damping factor; unknown indices get 0.975, the same as index 1.
        switch (parseIndex(Settings.getString("waterDampingIndexString", preferences, scenePreset, waterFromPreset))) {
            case 0:
                damping = 0.988f;
                break;
            case 1:
                damping = 0.975f;
                break;
            case 2:
                damping = 0.9f;
                break;
            default:
                damping = 0.975f;
                break;
        }
        this.waterDamping = damping;
        this.waterReflections = Settings.getBoolean("waterReflectionsBoolean", preferences, scenePreset, waterFromPreset);
        this.envUseCustom = Settings.getBoolean("envUseCustomBoolean", preferences, scenePreset, false);
        boolean envFromPreset = !this.envUseCustom;
        this.envColor = applyColor(Settings.getInt("envColorInt", preferences, scenePreset, envFromPreset), new com.badlogic.gdx.graphics.b());
        this.envReflections = Settings.getBoolean("envReflectionsBoolean", preferences, scenePreset, envFromPreset);
        this.envMapIndex = parseIndex(Settings.getString("envMapIndexString", preferences, scenePreset, envFromPreset));
        this.envReflectionsPercent = com.badlogic.gdx.math.c.a(((float) Settings.getInt("envReflectionsPercentInt", preferences, scenePreset, envFromPreset)) / 100.0f, 0.0f, 1.0f);
        this.fishUseCustom = Settings.getBoolean("fishUseCustomBoolean", preferences, scenePreset, false);
        // The result is just the negation of fishUseCustom, matching the other groups.
        if (this.fishUseCustom) {
            fishFromPreset = false;
        } else {
            fishFromPreset = true;
        }
        this.fishPopulation = Settings.getInt("fishPopulationInt", preferences, scenePreset, fishFromPreset);
        this.fishScalesColor = applyColor(Settings.getInt("fishScalesColor", preferences, scenePreset, fishFromPreset), new com.badlogic.gdx.graphics.b());
        this.fishFinsColor = applyColor(Settings.getInt("fishFinsColor", preferences, scenePreset, fishFromPreset), new com.badlogic.gdx.graphics.b());
        this.fishShadows = Settings.getBoolean("fishShadowsBoolean", preferences, scenePreset, fishFromPreset);
        this.fishModelIndex = parseIndex(Settings.getString("fishModelIndexString", preferences, scenePreset, fishFromPreset));
        // Index to fish size multiplier; unknown indices give 1.0, the same as index 2.
        switch (parseIndex(Settings.getString("fishSizeIndexString", preferences, scenePreset, fishFromPreset))) {
            case 0:
                size = 0.5f;
                break;
            case 1:
                size = 0.8f;
                break;
            case 2:
                size = 1.0f;
                break;
            case 3:
                size = 1.3f;
                break;
            default:
                size = 1.0f;
                break;
        }
        this.fishSize = size;
        // The framerate key is read with a string getter despite its Int suffix; AquariumScene
        // turns the value into its frame budget, so 40 fps gives 25 ms.
        switch (parseIndex(Settings.getString("powerFramerateIndexInt", preferences, scenePreset, false))) {
            case 0:
                frameRate = 25.0f;
                break;
            case 1:
                frameRate = 40.0f;
                break;
            case 2:
                frameRate = 60.0f;
                break;
            default:
                frameRate = 40.0f;
                break;
        }
        this.framerate = frameRate;
        this.interTouch = Settings.getBoolean("interTouchBoolean", preferences, scenePreset, false);
        this.interGyro = Settings.getBoolean("interGyroBoolean", preferences, scenePreset, false);
        // AquariumScene turns gyro off below 0.05, so a sensitivity percent of 4 or lower disables
        // it.
        this.interGyroSensitivity = com.badlogic.gdx.math.c.a(((float) Settings.getInt("interGyroSensitivityPercentInt", preferences, scenePreset, false)) / 100.0f, 0.0f, 1.0f);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric value; negative
     * numbers become 0, so "-1" gives 0.
     */
    private static int parseIndex(String value) {
        int parsed = Integer.parseInt(value);
        return parsed < 0 ? 0 : parsed;
    }

    /**
     * Fills the given dest from the int, sets its s field to 1.0 afterwards, and returns the same
     * object.
     */
    private static com.badlogic.gdx.graphics.b applyColor(int rgb, com.badlogic.gdx.graphics.b dest) {
        com.badlogic.gdx.graphics.b.a(dest, rgb);
        dest.s = 1.0f;
        return dest;
    }

    public final String getBackgroundPath() {
        // bgIndex 2 gives "data/images/bg_2.etc1".
        return "data/images/bg_" + Integer.toString(bgIndex) + ".etc1";
    }

    public final String getEnvironmentPath() {
        return "data/images/env_" + Integer.toString(envMapIndex) + ".etc1";
    }
}
