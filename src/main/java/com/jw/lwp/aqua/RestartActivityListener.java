/*
 * When restartActivity is called, finishes the preferences activity and launches it again with the
 * intent that first started it.
 */
package com.jw.lwp.aqua;

import com.jw.lwp.aqua.prefs.RestoreDefaultsListener;

final class RestartActivityListener implements RestoreDefaultsListener
{
  final AquaPreferences preferences;

  RestartActivityListener(AquaPreferences preferences)
  {
    this.preferences = preferences;
  }
  
  @Override
  public final void restartActivity()
  {
    preferences.finish();
    preferences.startActivity(preferences.getIntent());
  }
}
