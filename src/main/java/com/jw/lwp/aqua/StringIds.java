/*
 * Gives each string resource the code reads a constant named exactly like that resource, copied
 * from the generated R.string class, so the app and its tests reach strings through StringIds. The
 * class holds only public static final int fields and has no methods. Renaming or removing a
 * resource breaks the build at the line that copies it.
 */
package com.jw.lwp.aqua;

/**
 * Holds the string resource ids the code uses: texts, format strings, store selectors and
 * preference keys.
 */
public final class StringIds
{
  public static final int a = R.string.a;
  /**
   * The fields are kept in alphabetical order, so a new id belongs at its sorted place.
   */
  public static final int aboutText = R.string.aboutText;
  public static final int aboutTitle = R.string.aboutTitle;
  public static final int alternateStoreFlag = R.string.alternateStoreFlag;
  public static final int alternateWelcomeMessage = R.string.alternateWelcomeMessage;
  public static final int applyButton = R.string.applyButton;
  public static final int backgroundCheckKey = R.string.backgroundCheckKey;
  public static final int backgroundScreenKey = R.string.backgroundScreenKey;
  public static final int checkBoxWarningMessage = R.string.checkBoxWarningMessage;
  public static final int checkBoxWarningShownKey = R.string.checkBoxWarningShownKey;
  public static final int chooseWallpaperButton = R.string.chooseWallpaperButton;
  public static final int colorPickerKey = R.string.colorPickerKey;
  public static final int colorPickerWarningMessage = R.string.colorPickerWarningMessage;
  public static final int colorWarningShownKey = R.string.colorWarningShownKey;
  /**
   * The custom background test expects this text in the latest toast after a failed pick, such as
   * a missing file or a gallery row that carries no file path.
   */
  public static final int customBgFailure = R.string.customBgFailure;
  /**
   * The same test expects this text in the latest toast once a picked image has been turned into
   * custom_bg.tex and its path stored.
   */
  public static final int customBgSuccess = R.string.customBgSuccess;
  public static final int eighthFreeKey = R.string.eighthFreeKey;
  public static final int enableCheckKey = R.string.enableCheckKey;
  public static final int enableDependentKey = R.string.enableDependentKey;
  public static final int eventCode = R.string.eventCode;
  public static final int f = R.string.f;
  public static final int feedbackKey = R.string.feedbackKey;
  public static final int feedbackMessage = R.string.feedbackMessage;
  public static final int feedbackSummaryAmazon = R.string.feedbackSummaryAmazon;
  public static final int feedbackSummaryDefault = R.string.feedbackSummaryDefault;
  public static final int feedbackSummaryGooglePlus = R.string.feedbackSummaryGooglePlus;
  public static final int feedbackSummarySamsung = R.string.feedbackSummarySamsung;
  public static final int feedbackTitle = R.string.feedbackTitle;
  public static final int fifthFreeKey = R.string.fifthFreeKey;
  public static final int firstFreeKey = R.string.firstFreeKey;
  public static final int firstUseKey = R.string.firstUseKey;
  public static final int fourthFreeKey = R.string.fourthFreeKey;
  public static final int frameRateCheckKey = R.string.frameRateCheckKey;
  public static final int frameRateListKey = R.string.frameRateListKey;
  public static final int frameRateScreenKey = R.string.frameRateScreenKey;
  public static final int imagePickerKey = R.string.imagePickerKey;
  public static final int layoutCheckKey = R.string.layoutCheckKey;
  public static final int layoutScreenKey = R.string.layoutScreenKey;
  public static final int marketOpenFailed = R.string.marketOpenFailed;
  public static final int marketType = R.string.marketType;
  public static final int ninthFreeKey = R.string.ninthFreeKey;
  /**
   * The test checks this as the message of the progress dialog that stays up, not cancelable,
   * while a picked image is processed.
   */
  public static final int processingImageMessage = R.string.processingImageMessage;
  public static final int restoreDefaultsKey = R.string.restoreDefaultsKey;
  public static final int restoreDefaultsMessage = R.string.restoreDefaultsMessage;
  public static final int restoreDefaultsTitle = R.string.restoreDefaultsTitle;
  public static final int rewardEligibleKey = R.string.rewardEligibleKey;
  public static final int rewardFeedbackKey = R.string.rewardFeedbackKey;
  public static final int rewardToastFormat = R.string.rewardToastFormat;
  public static final int secondFreeKey = R.string.secondFreeKey;
  public static final int seekBarKey = R.string.seekBarKey;
  public static final int seekBarWarningShownKey = R.string.seekBarWarningShownKey;
  public static final int settingsButton = R.string.settingsButton;
  public static final int seventhFreeKey = R.string.seventhFreeKey;
  public static final int sixthFreeKey = R.string.sixthFreeKey;
  public static final int storeName = R.string.storeName;
  public static final int summaryOff = R.string.summaryOff;
  public static final int summaryOn = R.string.summaryOn;
  public static final int themeCheckKey = R.string.themeCheckKey;
  public static final int themeScreenKey = R.string.themeScreenKey;
  public static final int thresholdMessage = R.string.thresholdMessage;
  public static final int thresholdTitle = R.string.thresholdTitle;
  public static final int warningTitle = R.string.warningTitle;
  public static final int welcomeMessage = R.string.welcomeMessage;
  public static final int welcomeTitle = R.string.welcomeTitle;
}
