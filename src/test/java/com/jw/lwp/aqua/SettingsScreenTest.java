/*
 * Builds AquaPreferences under Robolectric and works its entries as a user would: preference
 * clicks, dialog button presses and direct calls to change listeners. Each test gets a fresh
 * activity and its "com.jw.lwp.aqua" preferences from start(). The helpers click an entry or press
 * a button and then idle the main looper so queued handlers run. shown() counts dialogs shown so
 * far, so a test can tell whether a warning appeared. The tests cover several areas: which entries
 * the free build enables, the scene list and its effect on the four group switches, the one-time
 * warnings and their stored flags, the seek bar and colour dialogs, and the about, feedback and
 * restore dialogs.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jw.lwp.aqua.prefs.BuyAppPreference;
import com.jw.lwp.aqua.prefs.FeedbackForRewardPreference;
import com.jw.lwp.aqua.prefs.FeedbackPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The free build's settings screen, its one-time warnings and its own preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
  /**
   * The four group switches and the four screens whose summaries read on or off; the scene test
   * checks them as whole sets.
   */
  private static final String[] SWITCHES = { "bgUseCustomBoolean", "waterUseCustomBoolean", "envUseCustomBoolean", "fishUseCustomBoolean" };
  private static final String[] SCREENS = { "backgroundScreen", "waterScreen", "environmentScreen", "fishScreen" };

  private AquaPreferences activity;
  private SharedPreferences prefs;

  @Before
  public void start()
  {
    activity = Robolectric.buildActivity(AquaPreferences.class).setup().get();
    prefs = activity.getSharedPreferences("com.jw.lwp.aqua", 0);
  }

  private Preference pref(String key)
  {
    return activity.findPreference(key);
  }

  private static void idle()
  {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks the entry as the list does; disabled entries ignore it. */
  private AlertDialog click(String key)
  {
    // Goes through the same path as a list tap, so a disabled entry opens nothing. The returned
    // dialog may then be an older one.
    pref(key).performClick(activity.getPreferenceScreen());
    idle();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void press(Dialog dialog, int which)
  {
    ((AlertDialog) dialog).getButton(which).performClick();
    idle();
  }

  private static int shown()
  {
    // Counts every dialog shown since the test began, dismissed ones included, so a rise of one
    // means one new dialog.
    return ShadowDialog.getShownDialogs().size();
  }

  private static String messageOf(Dialog dialog)
  {
    return ((TextView) dialog.findViewById(ViewIds.messageText)).getText().toString();
  }

  private String summary(String key)
  {
    // String.valueOf turns a null summary into "null", so a comparison fails instead of throwing.
    return String.valueOf(pref(key).getSummary());
  }

  @Test
  public void freeBuildEnablesOnlyTheWhitelistedEntriesAndKeepsTheBuyEntry()
  {
    PreferenceGroup root = activity.getPreferenceScreen();
    List<String> enabled = new ArrayList<String>();
    List<String> disabled = new ArrayList<String>();
    // Only direct children of the root are sorted into the two lists. Entries inside the enabled
    // screens are checked one by one below.
    for (int i = 0; i < root.getPreferenceCount(); i++)
    {
      Preference p = root.getPreference(i);
      (p.isEnabled() ? enabled : disabled).add(p.getKey());
    }
    // Sorted so the comparison does not depend on the order in the XML.
    enabled.sort(null);
    disabled.sort(null);
    assertEquals(Arrays.asList("about", "buyApp", "feedback", "interactionScreen", "powerScreen", "restoreDefaults", "sceneIndexString"), enabled);
    assertEquals(Arrays.asList("backgroundScreen", "environmentScreen", "fishScreen", "waterScreen"), disabled);
    for (String key : new String[] { "powerFramerateIndexInt", "interTouchBoolean", "interGyroBoolean", "interGyroSensitivityPercentInt" })
      assertTrue(key, pref(key).isEnabled());
    // The reward feedback entry is removed in the free build, so findPreference returns null.
    assertNull(pref("rewardFeedback"));
    assertTrue(pref("feedback") instanceof FeedbackPreference);
    assertEquals(activity.getString(StringIds.feedbackSummaryDefault), summary("feedback"));
    assertTrue(prefs.getBoolean("settingsOpenedBoolean", false));

    assertTrue(pref("buyApp") instanceof BuyAppPreference);
    click("buyApp");
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals("market://details?id=com.jw.lwp.aqua.pro", store.getDataString());
    // A locked entry does not react.
    int before = shown();
    click("fishScreen");
    assertEquals(before, shown());
  }

  @Test
  public void sceneListOffersScenes0And3AndAPickUnchecksTheFourSwitches()
  {
    String on = activity.getString(StringIds.summaryOn);
    String off = activity.getString(StringIds.summaryOff);
    // All four switches start unchecked, so every screen shows the off summary.
    for (String key : SCREENS)
      assertEquals(off, summary(key));
    for (String key : SWITCHES)
      ((CheckBoxPreference) pref(key)).setChecked(true);
    for (String key : SCREENS)
      assertEquals(key, on, summary(key));
    // "Olive pond" is the entry for the seeded scene value "0".
    assertEquals("Olive pond", summary("sceneIndexString"));

    AlertDialog dialog = click("sceneIndexString");
    ListView list = dialog.getListView();
    ListAdapter adapter = list.getAdapter();
    List<String> offered = new ArrayList<String>();
    for (int i = 0; i < adapter.getCount(); i++)
    {
      // Only rows that come back as a TextView count as offered. The position is kept with each
      // row to show which indexes can be picked, e.g. "3 Sandy shallows".
      if (adapter.getView(i, null, list) instanceof TextView)
        offered.add(i + " " + adapter.getItem(i));
    }
    assertEquals(Arrays.asList("0 Olive pond", "3 Sandy shallows"), offered);

    // Position 3 is the "Sandy shallows" row found above, so the stored value becomes "3".
    shadowOf(dialog).clickOnItem(3);
    idle();
    assertFalse(dialog.isShowing());
    assertEquals("3", prefs.getString("sceneIndexString", null));
    assertEquals("Sandy shallows", summary("sceneIndexString"));
    // The pick unchecks each switch both in the widget and in the stored preferences.
    for (String key : SWITCHES)
    {
      assertFalse(key, ((CheckBoxPreference) pref(key)).isChecked());
      assertFalse(key, prefs.getBoolean(key, true));
    }
    for (String key : SCREENS)
      assertEquals(key, off, summary(key));
  }

  @Test
  public void backgroundListIsDisabledWhileTheCustomImageIsOn()
  {
    CheckBoxPreference custom = (CheckBoxPreference) pref("bgUseCustomImageBoolean");
    Preference list = pref("bgIndexString");
    // The free build locks the whole group, so the list's own flag is what the rule sets.
    assertTrue(ReflectionHelpers.<Boolean>getField(list, "mEnabled"));
    // Checking the custom image turns the list's own flag off, and unchecking turns it back on.
    custom.setChecked(true);
    assertFalse(ReflectionHelpers.<Boolean>getField(list, "mEnabled"));
    custom.setChecked(false);
    assertTrue(ReflectionHelpers.<Boolean>getField(list, "mEnabled"));
  }

  @Test
  public void groupSwitchWarnsOnceWhenTurnedOn()
  {
    CheckBoxPreference fish = (CheckBoxPreference) pref("fishUseCustomBoolean");
    // setChecked does not call the change listener, so this sets the starting state without any
    // warning.
    fish.setChecked(true);
    int before = shown();
    // Turning a checked switch off warns nothing.
    assertTrue(fish.getOnPreferenceChangeListener().onPreferenceChange(fish, false));
    assertEquals(before, shown());

    CheckBoxPreference bg = (CheckBoxPreference) pref("bgUseCustomBoolean");
    // A direct listener call stands for a user tick. Returning true lets the new value be stored.
    assertTrue(bg.getOnPreferenceChangeListener().onPreferenceChange(bg, true));
    assertEquals(before + 1, shown());
    Dialog warning = ShadowDialog.getLatestDialog();
    assertTrue(warning.isShowing());
    assertEquals(activity.getString(StringIds.warningTitle), shadowOf(warning).getTitle().toString());
    assertEquals(activity.getString(StringIds.checkBoxWarningMessage), messageOf(warning));
    // The dialog is not cancelable, so only its button closes it, which is when
    // checkBoxWarningShownBoolean is stored.
    assertFalse(shadowOf(warning).isCancelable());
    press(warning, DialogInterface.BUTTON_POSITIVE);
    assertFalse(warning.isShowing());
    assertTrue(prefs.getBoolean("checkBoxWarningShownBoolean", false));

    CheckBoxPreference water = (CheckBoxPreference) pref("waterUseCustomBoolean");
    // With the flag now stored, turning on a different switch shows no second warning.
    assertTrue(water.getOnPreferenceChangeListener().onPreferenceChange(water, true));
    assertEquals(before + 1, shown());
  }

  @Test
  public void fishPopulationWarnsOnceAboveItsDefaultAndHalfItsMaximum()
  {
    Preference seek = pref("fishPopulationInt");
    Preference.OnPreferenceChangeListener listener = seek.getOnPreferenceChangeListener();
    int before = shown();
    // Default 70, maximum 150: 75 is not above half the maximum.
    assertTrue(listener.onPreferenceChange(seek, 75));
    assertEquals(before, shown());
    // 76 is the first value above both the default 70 and half the maximum, 75.
    assertTrue(listener.onPreferenceChange(seek, 76));
    assertEquals(before + 1, shown());
    Dialog warning = ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(StringIds.thresholdTitle), shadowOf(warning).getTitle().toString());
    assertEquals(activity.getString(StringIds.thresholdMessage), messageOf(warning));
    press(warning, DialogInterface.BUTTON_POSITIVE);
    assertTrue(prefs.getBoolean("seekBarWarningShownBoolean", false));
    // Once the flag is stored, even the maximum 150 shows nothing.
    assertTrue(listener.onPreferenceChange(seek, 150));
    assertEquals(before + 1, shown());
  }

  @Test
  public void colourPickerStoresThePickedColourAndWarnsOnceAboutNonDefaultColours()
  {
    Preference picker = pref("waterColorInt");
    int before = shown();
    // 0xFF9FBC39 is the seeded default -6308807 written as ARGB hex, so it is accepted without a
    // warning.
    assertTrue(picker.getOnPreferenceChangeListener().onPreferenceChange(picker, 0xFF9FBC39));
    assertEquals(before, shown());

    // The entry is locked in the free build; its dialog opens as a click would open it.
    ReflectionHelpers.callInstanceMethod(picker, "onClick");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Children 1 to 3 are the red, green and blue bars: 0x12, 0x34 and 0x56 give 0xFF123456, with
    // alpha fixed at FF.
    ViewGroup bars = (ViewGroup) shadowOf(dialog).getView();
    ((SeekBar) bars.getChildAt(1)).setProgress(0x12);
    ((SeekBar) bars.getChildAt(2)).setProgress(0x34);
    ((SeekBar) bars.getChildAt(3)).setProgress(0x56);
    press(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals(0xFF123456, prefs.getInt("waterColorInt", 0));
    // The summary shows the colour as six hex digits, without alpha.
    assertEquals("Colour of the water and its haze: #123456", summary("waterColorInt"));

    // Confirming a colour other than the default opens the colour warning.
    Dialog warning = ShadowDialog.getLatestDialog();
    assertTrue(warning.isShowing());
    assertEquals(activity.getString(StringIds.colorPickerWarningMessage), messageOf(warning));
    press(warning, DialogInterface.BUTTON_POSITIVE);
    assertTrue(prefs.getBoolean("colorWarningShownBoolean", false));
    int after = shown();
    // Black is not the default, yet shows nothing now that colorWarningShownBoolean is stored.
    assertTrue(picker.getOnPreferenceChangeListener().onPreferenceChange(picker, 0xFF000000));
    assertEquals(after, shown());
  }

  @Test
  public void seekBarDialogStoresItsValueOnOkOnly()
  {
    String key = "interGyroSensitivityPercentInt";
    AlertDialog dialog = click(key);
    ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
    // Child 2 is the bar. Child 1 is the label that shows its value as a percentage.
    SeekBar bar = (SeekBar) layout.getChildAt(2);
    assertEquals(100, bar.getMax());
    assertEquals(100, bar.getProgress());
    bar.setProgress(40);
    assertEquals("40%", ((TextView) layout.getChildAt(1)).getText().toString());
    // Cancel leaves both the stored value and the summary at 100.
    press(dialog, DialogInterface.BUTTON_NEGATIVE);
    assertEquals(100, prefs.getInt(key, 0));
    assertEquals("100%", summary(key));

    dialog = click(key);
    bar = (SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2);
    assertEquals(100, bar.getProgress());
    bar.setProgress(40);
    press(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals(40, prefs.getInt(key, 0));
    assertEquals("40%", summary(key));

    // At 0 a reopened bar does not move; OK then keeps 0, not a cancelled drag.
    dialog = click(key);
    ((SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2)).setProgress(0);
    press(dialog, DialogInterface.BUTTON_POSITIVE);
    dialog = click(key);
    ((SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(2)).setProgress(60);
    press(dialog, DialogInterface.BUTTON_NEGATIVE);
    // Opens and confirms without touching the bar. The stored 0 must stay, not the 60 from the
    // cancelled dialog.
    press(click(key), DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, prefs.getInt(key, -1));
  }

  @Test
  public void rewardFeedbackDialogShowsItsMessage()
  {
    // The free build removes the entry; it is built here as the XML declares it.
    FeedbackForRewardPreference feedback = new FeedbackForRewardPreference(activity, null);
    // Called by reflection to open the dialog without the entry being on a screen.
    ReflectionHelpers.callInstanceMethod(feedback, "onClick");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(StringIds.feedbackTitle), shadowOf(dialog).getTitle().toString());
    // The message takes the localised OK button text as its format argument.
    assertEquals(activity.getString(StringIds.feedbackMessage, activity.getString(android.R.string.ok)),
        ((TextView) dialog.findViewById(ViewIds.feedbackText)).getText().toString());
  }

  @Test
  public void aboutShowsTheVersionAndTheText()
  {
    AlertDialog dialog = click("about");
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(StringIds.aboutTitle), shadowOf(dialog).getTitle().toString());
    assertEquals(IconResources.icon, shadowOf(dialog).getIconId());
    TextView text = dialog.findViewById(ViewIds.aboutText);
    // The text is the version name, a blank line, then the about text. In the test build the
    // version name is "1.0".
    assertEquals("1.0\n\n" + activity.getString(StringIds.aboutText), text.getText().toString());
  }

  @Test
  public void restoreDefaultsOnOkOnlyPutsTheDefaultsBackKeepsTheFirstUseFlagAndRestarts()
  {
    // Values that differ from the defaults, so the restore has something to undo.
    prefs.edit().putString("sceneIndexString", "3").putInt("fishPopulationInt", 20).commit();
    AlertDialog dialog = click("restoreDefaults");
    assertEquals(activity.getString(StringIds.restoreDefaultsTitle), shadowOf(dialog).getTitle().toString());
    assertEquals(activity.getString(StringIds.restoreDefaultsMessage),
        ((TextView) dialog.findViewById(ViewIds.restoreDefaultsText)).getText().toString());
    // Cancel keeps the edited scene and leaves the activity open.
    press(dialog, DialogInterface.BUTTON_NEGATIVE);
    assertEquals("3", prefs.getString("sceneIndexString", null));
    assertFalse(activity.isFinishing());

    dialog = click("restoreDefaults");
    press(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals("0", prefs.getString("sceneIndexString", null));
    assertEquals(70, prefs.getInt("fishPopulationInt", 0));
    // The flag was stored when the screen opened and stays true through the restore.
    assertTrue(prefs.getBoolean("settingsOpenedBoolean", false));
    assertTrue(activity.isFinishing());
    // After finishing, the activity starts AquaPreferences again.
    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(AquaPreferences.class.getName(), restart.getComponent().getClassName());
  }
}
