/*
 * Shows a warning dialog when the checkbox is being turned on, until PromptFlagClickListener has
 * stored true under checkBoxWarningShownKey.
 */
package com.jw.lwp.aqua;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckBoxWarningListener implements Preference.OnPreferenceChangeListener
{
  final AquaPreferences preferences;
  
  private final CheckBoxPreference checkBox;
  
  private final AlertDialog dialog;
  
  CheckBoxWarningListener(AquaPreferences preferences, CheckBoxPreference checkBox, AlertDialog dialog)
  {
    this.preferences = preferences;
    this.checkBox    = checkBox;
    this.dialog      = dialog;
  }
  
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // isChecked() still holds the old state when this listener runs, so an unchecked box here
    // means the user is checking it; newValue is not read.
    if
    (
      (!preferences.sharedPreferences.getBoolean(preferences.getString(StringIds.checkBoxWarningShownKey), false))
      &&
      (!checkBox.isChecked())
    )
    {
      dialog.show();
    }
    // Returning true lets every change through; the dialog only warns.
    return true;
  }
}
