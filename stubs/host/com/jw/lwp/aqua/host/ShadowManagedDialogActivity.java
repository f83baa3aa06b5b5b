package com.jw.lwp.aqua.host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the host's managed dialogs: Robolectric's activity shadow asks only
 * onCreateDialog(int), while the host asks onCreateDialog(int, Bundle), which hands on to the
 * one-argument form by default.
 */
@Implements(Activity.class)
public class ShadowManagedDialogActivity extends ShadowActivity
{
  @RealObject
  private Activity activity;

  @Implementation
  @Override
  protected boolean showDialog(int id, Bundle args)
  {
    // Unlike Activity, this skips onPrepareDialog and creates the dialog anew on every call.
    Dialog dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog",
        ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
    if (dialog == null)
      return false;
    dialog.show();
    return true;
  }
}
