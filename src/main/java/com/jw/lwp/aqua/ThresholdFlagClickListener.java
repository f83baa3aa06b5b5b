/*
 * Stores true under colorWarningShownKey on a dialog button click, so ColorPickerWarningListener
 * stops warning about non-default colors.
 */
package com.jw.lwp.aqua;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ThresholdFlagClickListener implements DialogInterface.OnClickListener
{
  final AquaPreferences preferences;

  ThresholdFlagClickListener(AquaPreferences preferences)
  {
    this.preferences = preferences;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    final SharedPreferences.Editor editor = preferences.sharedPreferences.edit(); 
    editor.putBoolean
    (
      preferences.getString(StringIds.colorWarningShownKey),
      true
    ); 
    // commit() writes synchronously, and which button was clicked makes no difference.
    editor.commit(); 
  }
}
