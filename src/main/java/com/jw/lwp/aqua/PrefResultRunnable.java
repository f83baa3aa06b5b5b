/*
 * Runs updateCustomBg with the stored path and rotation. It then posts the boolean outcome, with a
 * matching success or failure string, to the handler under the keys that ImagePickerResultHandler
 * reads.
 */
package com.jw.lwp.aqua;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PrefResultRunnable implements Runnable
{
  final AquaPreferences preferences;
  
  private final String realPath;
  
  private final int rotation;

  private final Handler handler;
  
  PrefResultRunnable(AquaPreferences preferences, String realPath, int rotation, Handler handler)
  {
    this.preferences  = preferences;
    this.realPath     = realPath;
    this.rotation     = rotation;
    this.handler      = handler;
  }
    
  @Override
  public final void run()
  {
    final boolean result = preferences.updateCustomBg(realPath, rotation);
    final Bundle bundle  = new Bundle();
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
    // sendMessage hands the result to the handler's own looper thread, so the dialog and toast
    // work happens there, not on the thread running run().
    handler.sendMessage(msg);
  }
}
