package com.jw.lwp.aqua;

/**
 * The platform as the renderer sees it: its SDK level, the wallpaper size it asks for, and a way
 * to restore the default preferences.
 */
public interface ValueSource
{
  public boolean restoreDefaultPreferences();
  public int     getSdkLevel();
  public int     getDesiredMinimumHeight();
  public int     getDesiredMinimumWidth();
}
