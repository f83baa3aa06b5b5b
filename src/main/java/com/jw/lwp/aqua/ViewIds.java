package com.jw.lwp.aqua;

/**
 * Holds the view ids of the text views inside the dialog layouts.
 */
public final class ViewIds
{
  /**
   * Each value is an R.id, so the build fails here if no resource declares the id.
   */
  public static final int aboutText = R.id.aboutText;
  public static final int feedbackText = R.id.feedbackText;
  public static final int messageText = R.id.messageText;
  public static final int restoreDefaultsText = R.id.restoreDefaultsText;
  public static final int welcomeText = R.id.welcomeText;
}
