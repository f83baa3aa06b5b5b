/*
 * Stores true under seekBarWarningShownKey on a dialog button click, which stops
 * SeekBarWarningListener from showing its dialog.
 */
package com.jw.lwp.aqua;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class FlagSaveClickListener implements DialogInterface.OnClickListener
{
  final AquaPreferences preferences;

  FlagSaveClickListener(AquaPreferences preferences)
  {
    this.preferences = preferences;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    final SharedPreferences.Editor editor = preferences.sharedPreferences.edit(); 
    editor.putBoolean
    (
      preferences.getString(StringIds.seekBarWarningShownKey), 
      true
    ); 
    // commit() writes synchronously, and any button, whatever which is, sets the flag.
    editor.commit();
  }
}
