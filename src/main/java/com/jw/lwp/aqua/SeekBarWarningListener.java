/*
 * Warns about a high seek-bar value until FlagSaveClickListener stores true under
 * seekBarWarningShownKey.
 */
package com.jw.lwp.aqua;

import android.app.AlertDialog;
import android.preference.Preference;

import com.jw.lwp.aqua.prefs.SeekBarPreference;

final class SeekBarWarningListener implements Preference.OnPreferenceChangeListener
{
  final AquaPreferences preferences;
  
  private final AlertDialog dialog;
  
  SeekBarWarningListener(AquaPreferences preferences, AlertDialog dialog)
  {
    this.preferences = preferences;
    this.dialog = dialog;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    if
    (
      (!preferences.sharedPreferences.getBoolean(preferences.getString(StringIds.seekBarWarningShownKey), false))
    )
    {
      final int defaultValue = preferences.seekBar.getDefaultValue();
      final int newVal       = SeekBarPreference.toInt(newValue);
      final int maxVal       = preferences.seekBar.getMax();
      // The value must exceed both the default and half of getMax(), using integer division. For
      // example, with max 100 and default 30, 40 shows nothing and 60 shows the dialog; with
      // default 70, only values above 70 do.
      if (newVal > defaultValue)
      {
        if (newVal > maxVal/2)
        {
          dialog.show();
        }
      }
    }
    // Returning true accepts the change either way.
    return true;
  }
}
