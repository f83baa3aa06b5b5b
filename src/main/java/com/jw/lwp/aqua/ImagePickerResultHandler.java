/*
 * Receives the message that PrefResultRunnable posts, which carries a "success" boolean and a
 * "message" string, and finishes the picker flow on this handler's thread. On success it forwards
 * the stored request code, result code and intent to the picker. It then dismisses the progress
 * dialog and shows the message as a toast.
 */
package com.jw.lwp.aqua;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jw.lwp.aqua.prefs.ImagePickerPreference;

final class ImagePickerResultHandler extends Handler
{
  final ProgressDialog progressDialog;
  
  final ImagePickerPreference picker;
  
  final int requestCode;
  
  final int resultCode;

  final Intent data;

  ImagePickerResultHandler(ProgressDialog progressDialog, ImagePickerPreference picker, int requestCode, int resultCode, Intent data)
  {
    this.progressDialog = progressDialog;
    this.picker         = picker;
    this.requestCode    = requestCode;
    this.resultCode     = resultCode;
    this.data           = data;
  }
    
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    final boolean result = msg.getData().getBoolean("success");
    final String message = msg.getData().getString("message");
    // If the progress dialog is no longer showing, the whole result is dropped: the picker is not
    // updated and no toast appears.
    if (progressDialog.isShowing())
    {
      if (result)
      {
        picker.onPickerResult(requestCode, resultCode, data);
      }
      progressDialog.dismiss();
      if (message != null)
      {
        Toast.makeText
        (
          progressDialog.getContext(),
          message,
          Toast.LENGTH_SHORT
        ).show();
      }
    }
  }
}
