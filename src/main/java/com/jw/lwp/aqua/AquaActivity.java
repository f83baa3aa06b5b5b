/*
 * Launcher activity that shows only a welcome dialog over an empty content view. onCreate seeds
 * the default preferences, then showDialog(1) makes the framework call onCreateDialog for id 1
 * once and keep that dialog for the activity. The positive button always gets
 * WallpaperChooserListener. The negative button and the welcome text depend on the alternate-store
 * flag. Dismissing the dialog runs FinishOnDismissListener.
 */
package com.jw.lwp.aqua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

public class AquaActivity extends Activity
{
  /**
   * All four listeners are built with this activity when the fields initialise and are reused by
   * the dialog built in onCreateDialog.
   */
  private DialogInterface.OnClickListener positiveListener = new WallpaperChooserListener(this);
  private DialogInterface.OnClickListener negativeListener = new PreferencesLaunchListener(this);
  private DialogInterface.OnClickListener cancelListener = new ApplyWallpaperListener(this);
  private DialogInterface.OnDismissListener dismissListener = new FinishOnDismissListener(this);
  
  private boolean isAlternateStore()
  {
    return StoreUtils.isOn(getResources().getString(StringIds.alternateStoreFlag));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    AquaLiveWallpaperService.applyDefaultPreferences(this, false);
    
    View clearView = new View(this);
    // An empty view keeps the window blank behind the dialog.
    setContentView(clearView);
    
    showDialog(1);
  }
  
  /* (non-Javadoc)
   * @see android.app.Activity#onCreateDialog(int, android.os.Bundle)
   */
  @Override
  protected Dialog onCreateDialog(int id, Bundle args)
  {
    Dialog result = null;
    switch (id)
    {
      case 1:
        View messageView = this.getLayoutInflater().inflate(LayoutIds.welcomeDialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, ThemeResources.themeId));
        builder.setPositiveButton(StringIds.chooseWallpaperButton, positiveListener);
        // With the alternate-store flag on, the settings button gets PreferencesLaunchListener;
        // otherwise the apply button gets ApplyWallpaperListener, which is held in the field named
        // cancelListener.
        if (isAlternateStore())
          builder.setNegativeButton(StringIds.settingsButton, negativeListener);
        else
          builder.setNegativeButton(StringIds.applyButton, cancelListener);
        builder.setTitle(StringIds.welcomeTitle);
        builder.setIcon(IconResources.icon);
        builder.setView(messageView);
        // Back cancels the dialog, and a cancel also dismisses it, so the dismiss listener runs on
        // that path too.
        builder.setCancelable(true);
        result = builder.create();
        TextView welcomeText = (TextView) messageView.findViewById(ViewIds.welcomeText);
        welcomeText.setText(isAlternateStore() ? StringIds.alternateWelcomeMessage : StringIds.welcomeMessage);
        welcomeText.invalidate();
        result.setOnDismissListener(dismissListener);
        break;
      default:
        // Any id other than 1 is left to the base class.
        result = super.onCreateDialog(id, args);
        break;
    }
    return result;
  }
}
