/*
 * Warns about a non-default color. While the flag that ThresholdFlagClickListener stores under
 * colorWarningShownKey is unset, any new value that differs from the picker default shows the
 * dialog.
 */
package com.jw.lwp.aqua;

import android.app.AlertDialog;
import android.preference.Preference;

import com.jw.lwp.aqua.prefs.ColorPickerPreference;

final class ColorPickerWarningListener implements Preference.OnPreferenceChangeListener
{
  final AquaPreferences preferences;
  
  private final AlertDialog dialog;
  
  ColorPickerWarningListener(AquaPreferences preferences, AlertDialog dialog)
  {
    this.preferences = preferences;
    this.dialog = dialog;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    if
    (
      (!preferences.sharedPreferences.getBoolean(preferences.getString(StringIds.colorWarningShownKey), false))
    )
    {
      final int defaultValue = preferences.colorPicker.getDefaultValue();
      final int newVal       = ColorPickerPreference.parseValue(newValue);
      // Any difference counts, in either direction; choosing the default again shows nothing.
      if (newVal != defaultValue)
      {
        dialog.show();
      }
    }
    // Always accepts the change, so the new color is kept even while the dialog is open.
    return true;
  }
}
