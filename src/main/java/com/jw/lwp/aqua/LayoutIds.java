package com.jw.lwp.aqua;

/**
 * Holds the layout resource ids of the dialog views.
 */
public final class LayoutIds
{
  /**
   * Each constant is an R.layout id, so renaming or deleting a layout file breaks the build here.
   */
  public static final int aboutDialog = R.layout.about_dialog;
  public static final int feedbackDialog = R.layout.feedback_dialog;
  public static final int messageDialog = R.layout.message_dialog;
  public static final int restoreDefaultsDialog = R.layout.restore_defaults_dialog;
  public static final int welcomeDialog = R.layout.welcome_dialog;
}
