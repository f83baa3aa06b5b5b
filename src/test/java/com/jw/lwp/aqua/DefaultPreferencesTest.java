/*
 * Runs AquaLiveWallpaperService.applyDefaultPreferences against the app's "com.jw.lwp.aqua" shared
 * preferences and checks what it writes. The first test calls it twice without restore. The first
 * call fills absent keys, keeps a stored fish population, sets the framerate index and clears
 * firstUseBoolean. The second call leaves a changed framerate alone. The second test calls it with
 * restore set and checks three things: user values return to their defaults, a flag with no
 * default is removed, and settingsOpenedBoolean stays true only when it was stored beforehand.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AquaLiveWallpaperService.applyDefaultPreferences seeds and restores the defaults. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPreferencesTest
{
  private Context context;
  private SharedPreferences prefs;
  /** The first-use step moves a multi-core device from the XML default "1" to index "2". */
  private final String firstFramerate = Runtime.getRuntime().availableProcessors() > 1 ? "2" : "1";

  @Before
  public void start()
  {
    context = RuntimeEnvironment.getApplication();
    // Mode 0 is Context.MODE_PRIVATE. The name must match the file the service writes, or each
    // getter would return its fallback.
    prefs = context.getSharedPreferences("com.jw.lwp.aqua", 0);
  }

  @Test
  public void seedingFillsTheXmlDefaultsKeepsUserValuesAndTunesTheFramerateOnce()
  {
    // Written before seeding so the test can show that seeding fills only missing keys. The
    // default for this key is 70, as the restore test shows.
    prefs.edit().putInt("fishPopulationInt", 10).commit();
    AquaLiveWallpaperService.applyDefaultPreferences(context, false);
    assertEquals(10, prefs.getInt("fishPopulationInt", 0));
    assertEquals("0", prefs.getString("sceneIndexString", null));
    assertEquals("1", prefs.getString("bgIndexString", null));
    assertFalse(prefs.getBoolean("bgUseCustomBoolean", true));
    assertTrue(prefs.getBoolean("interTouchBoolean", false));
    assertEquals(-6308807, prefs.getInt("waterColorInt", 0));
    assertEquals(100, prefs.getInt("interGyroSensitivityPercentInt", 0));
    assertEquals(firstFramerate, prefs.getString("powerFramerateIndexInt", null));
    assertFalse(prefs.getBoolean("firstUseBoolean", true));

    // A user-chosen "0" after the first run. It must survive the second call, because the
    // framerate step is not repeated once firstUseBoolean is false.
    prefs.edit().putString("powerFramerateIndexInt", "0").commit();
    AquaLiveWallpaperService.applyDefaultPreferences(context, false);
    assertEquals("0", prefs.getString("powerFramerateIndexInt", null));
    assertEquals(10, prefs.getInt("fishPopulationInt", 0));
  }

  @Test
  public void restoreClearsEverythingButTheFirstUseKeyAndSeedsAgain()
  {
    AquaLiveWallpaperService.applyDefaultPreferences(context, false);
    prefs.edit()
        .putBoolean("settingsOpenedBoolean", true)
        .putString("sceneIndexString", "3")
        .putInt("fishPopulationInt", 10)
        .putString("powerFramerateIndexInt", "0")
        .putBoolean("colorWarningShownBoolean", true)
        .commit();
    AquaLiveWallpaperService.applyDefaultPreferences(context, true);
    assertTrue(prefs.getBoolean("settingsOpenedBoolean", false));
    assertEquals("0", prefs.getString("sceneIndexString", null));
    assertEquals(70, prefs.getInt("fishPopulationInt", 0));
    assertEquals(firstFramerate, prefs.getString("powerFramerateIndexInt", null));
    // colorWarningShownBoolean has no default, so after the restore it is absent rather than reset
    // to false.
    assertFalse(prefs.contains("colorWarningShownBoolean"));

    // Without the key the restore leaves it off.
    prefs.edit().remove("settingsOpenedBoolean").commit();
    AquaLiveWallpaperService.applyDefaultPreferences(context, true);
    assertFalse(prefs.getBoolean("settingsOpenedBoolean", true));
  }
}
