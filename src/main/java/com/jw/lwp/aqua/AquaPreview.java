/*
 * Runs the wallpaper's renderer in an ordinary libgdx application activity, after seeding default
 * preferences, passing it to the inherited a.
 */
package com.jw.lwp.aqua;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class AquaPreview extends AndroidApplication
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    AquaLiveWallpaperService.applyDefaultPreferences(this, false);
    
    a(new TrueWaterRenderer(new AndroidPlatform(this.getApplicationContext())), new AquaAndroidConfig());
  }
}
