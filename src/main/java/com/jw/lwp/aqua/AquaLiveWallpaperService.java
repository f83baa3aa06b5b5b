/*
 * Live wallpaper service that builds a TrueWaterRenderer and forwards preference changes to it,
 * plus the static helper that seeds and restores the shared "com.jw.lwp.aqua" preferences file for
 * every entry point. onCreate seeds defaults before the base class starts. a() then creates the
 * renderer, opens the preferences, builds one P from them and registers this service as listener,
 * before handing the renderer and config to the inherited a. Each later change passes that same P
 * object to setPendingPreferences, and onDestroy clears the renderer so the null check stops the
 * forwarding.
 */
package com.jw.lwp.aqua;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.P;

public class AquaLiveWallpaperService extends AndroidLiveWallpaperService implements OnSharedPreferenceChangeListener
{
  /** True Water Android - main rendering instance */
  private TrueWaterRenderer wallpaperGame = null;
  /** shared preferences of the wallpaper */
  private SharedPreferences preferences = null;
  /** preference snapshot handed to the renderer on every change */
  private P preferenceConfig = null;
  
  /**
   * With restoreDefaults the file is cleared but its firstUseKey flag is carried over. The clear
   * also drops "firstUseBoolean", so the first-use branch runs again after a restore.
   * setDefaultValues gets readAgain equal to restoreDefaults, so it writes XML defaults for
   * missing keys on the first call ever and again on every restore.
   */
  public final static void applyDefaultPreferences(Context context, boolean restoreDefaults)
  {
    if (restoreDefaults)
    {
      SharedPreferences sharedPreferences = context.getSharedPreferences("com.jw.lwp.aqua", Context.MODE_PRIVATE);
      boolean cachedFirstUse = sharedPreferences.getBoolean(context.getString(StringIds.firstUseKey), false);
      Editor editor = sharedPreferences.edit();
      // On commit, Editor.clear is applied before the puts of the same edit, so the carried-over
      // flag survives.
      editor.clear();
      editor.putBoolean(context.getString(StringIds.firstUseKey), cachedFirstUse);
      editor.commit();
    }
    PreferenceManager.setDefaultValues(context, "com.jw.lwp.aqua", Context.MODE_PRIVATE, PreferenceResources.preferencesXmlId, restoreDefaults);
    SharedPreferences sharedPreferences = context.getSharedPreferences("com.jw.lwp.aqua", Context.MODE_PRIVATE);
    boolean firstUse = sharedPreferences.getBoolean("firstUseBoolean", true);
    if (firstUse)
    {
      int processorCount = Runtime.getRuntime().availableProcessors();
      // On a multi-core device running API 16 or later, the first run sets
      // "powerFramerateIndexInt" to "2", stored as a string the way list values are. A single-core
      // or older device keeps the XML default.
      if (processorCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        Editor editor = context.getSharedPreferences("com.jw.lwp.aqua", Context.MODE_PRIVATE).edit();
        editor.putString("powerFramerateIndexInt", "2");
        editor.commit();
      }
      Editor editor = sharedPreferences.edit();
      // Marking the flag false makes this block run once per fresh or restored file.
      editor.putBoolean("firstUseBoolean", false);
      editor.commit();
    }
  }
  
  /**
   * The change listener is registered before the inherited a receives the renderer, so changes
   * from then on reach onSharedPreferenceChanged.
   */
  @Override
  public final void a()
  {
    super.a();
    b.g();
    AquaAndroidConfig cfg = new AquaAndroidConfig();
    
    this.wallpaperGame = new TrueWaterRenderer(new AndroidPlatform(this.getApplicationContext()));
    
    // initialize shared preferences
    this.preferences = this.getSharedPreferences("com.jw.lwp.aqua", Context.MODE_PRIVATE);
    // One P is built here and reused for every change notification; nothing rebuilds it later.
    this.preferenceConfig = new P(this.preferences);
    this.preferences.registerOnSharedPreferenceChangeListener(this);
    
    a(this.wallpaperGame, cfg);
  }
  
  /*
   * (non-Javadoc)
   * @see com.badlogic.gdx.backends.android.AndroidLiveWallpaperService#onCreate()
   */
  @Override
  public void onCreate()
  {
    // Defaults are in place before super.onCreate runs.
    AquaLiveWallpaperService.applyDefaultPreferences(this, false);
    super.onCreate();
  }
  
  /*
   * (non-Javadoc)
   * @see com.badlogic.gdx.backends.android.AndroidLiveWallpaperService#onDestroy()
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // With the renderer null, onSharedPreferenceChanged stops forwarding changes.
    this.wallpaperGame = null;
  }
  
  /*
   * (non-Javadoc)
   * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    // Any key triggers the forward. Both fields are set in a(), so changes before that point and
    // after onDestroy are dropped.
    if (this.wallpaperGame != null && this.preferenceConfig != null)
      this.wallpaperGame.setPendingPreferences(this.preferenceConfig);
  }
}
