/*
 * Stores true under checkBoxWarningShownKey on a dialog button click, so CheckBoxWarningListener
 * stops showing its warning.
 */
package com.jw.lwp.aqua;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PromptFlagClickListener implements DialogInterface.OnClickListener
{
  final AquaPreferences preferences;

  PromptFlagClickListener(AquaPreferences preferences)
  {
    this.preferences = preferences;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    final SharedPreferences.Editor editor = preferences.sharedPreferences.edit(); 
    editor.putBoolean
    (
      preferences.getString(StringIds.checkBoxWarningShownKey), 
      true
    ); 
    // commit() writes synchronously, and which button was clicked makes no difference.
    editor.commit(); 
  }
}
