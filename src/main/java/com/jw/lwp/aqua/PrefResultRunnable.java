package com.jw.lwp.aqua;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the custom background update off the UI thread and reports the outcome to the handler.
 */
final class PrefResultRunnable implements Runnable
{
  final AquaPreferences preferences;
  
  private final String key;
  
  private final int intentResult;

  private final Handler handler;
  
  PrefResultRunnable(AquaPreferences preferences, String key, int intentResult, Handler handler)
  {
    this.preferences  = preferences;
    this.key          = key;
    this.intentResult = intentResult;
    this.handler      = handler;
  }
    
  @Override
  public final void run()
  {
    final boolean result = preferences.updateCustomBg(key, intentResult);
    final Bundle bundle  = new Bundle();
    // The keys "success" and "message" must match those read by ImagePickerResultHandler.
    bundle.putBoolean("success", result);
    bundle.putString
    (
      "message",
      preferences.getString
      (
        result ? StringIds.customBgSuccess : StringIds.customBgFailure
      )
    );
    final Message msg = new Message();
    msg.setData(bundle);
    handler.sendMessage(msg);
  }
}
