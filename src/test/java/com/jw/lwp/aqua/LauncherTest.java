package com.jw.lwp.aqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

/** The welcome dialog (AquaActivity) and the store page (StoreLauncher). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest
{
  private AquaActivity activity;
  private AlertDialog dialog;

  @Before
  public void start()
  {
    activity = Robolectric.buildActivity(AquaActivity.class).setup().get();
    // The latest dialog is the welcome dialog, because setup() above is what showed it.
    dialog = ShadowAlertDialog.getLatestAlertDialog();
  }

  private String text(int id)
  {
    return activity.getString(id);
  }

  private void click(int which)
  {
    dialog.getButton(which).performClick();
    // Button handlers may post work. Idling runs it so toasts, started activities and finish() are
    // visible to the caller.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void welcomeDialogShowsTitleIconMessageAndButtonsOverSeededDefaults()
  {
    assertTrue(dialog.isShowing());
    assertEquals(text(StringIds.welcomeTitle), shadowOf(dialog).getTitle().toString());
    assertEquals(IconResources.icon, shadowOf(dialog).getIconId());
    TextView message = dialog.findViewById(ViewIds.welcomeText);
    assertEquals(text(StringIds.welcomeMessage), message.getText().toString());
    assertEquals(text(StringIds.chooseWallpaperButton), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    // The free build offers the full version, not the settings.
    assertEquals(text(StringIds.applyButton), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    assertTrue(shadowOf(dialog).isCancelable());
    // onCreate seeded the XML defaults before the dialog.
    assertEquals("0", activity.getSharedPreferences("com.jw.lwp.aqua", 0).getString("sceneIndexString", null));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void theThreePinnedIdsResolveToTheirResources()
  {
    Resources res = activity.getResources();
    // Ids are compared by resource name, since a pinned integer that points at another resource
    // would still be a valid id.
    assertEquals("com.jw.lwp.aqua:style/DialogTheme", res.getResourceName(ThemeResources.themeId));
    assertEquals("com.jw.lwp.aqua:drawable/icon", res.getResourceName(IconResources.icon));
    assertTrue(res.getDrawable(IconResources.icon, null).getIntrinsicWidth() > 0);
    assertEquals("com.jw.lwp.aqua:xml/preferences", res.getResourceName(PreferenceResources.preferencesXmlId));
    try
    {
      XmlPullParser xml = res.getXml(PreferenceResources.preferencesXmlId);
      // Skips START_DOCUMENT and anything before the first element, which must be the root
      // PreferenceScreen.
      while (xml.next() != XmlPullParser.START_TAG)
      {
      }
      assertEquals("PreferenceScreen", xml.getName());
    }
    catch (Exception e)
    {
      // Wraps the parser's checked exceptions so they fail the test with their cause.
      throw new AssertionError(e);
    }
  }

  @Test
  public void chooseWallpaperShowsTheToastStartsTheChooserInANewTaskAndFinishes()
  {
    click(DialogInterface.BUTTON_POSITIVE);
    assertEquals("Pick Aqua Live Wallpaper in the list of live wallpapers.", ShadowToast.getTextOfLatestToast());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", started.getAction());
    // Tested as a bit mask because other flags may be set alongside it.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertFalse(dialog.isShowing());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void applyOpensTheProPageInTheStoreAndFinishes()
  {
    click(DialogInterface.BUTTON_NEGATIVE);
    // The negative button opens the store page of the ".pro" package, not the one of this build.
    assertMarketIntent(shadowOf(activity).getNextStartedActivity(), "com.jw.lwp.aqua.pro");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void cancellingTheDialogFinishesTheActivity()
  {
    dialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void storeOpensThePageOfThePackageAskedFor()
  {
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(StoreLauncher.openStore(app, false));
    assertMarketIntent(shadowOf(app).getNextStartedActivity(), "com.jw.lwp.aqua.free");
    assertTrue(StoreLauncher.openStore(app, true));
    assertMarketIntent(shadowOf(app).getNextStartedActivity(), "com.jw.lwp.aqua.pro");
  }

  @Test
  public void storeWithoutAnAppForTheLinkShowsTheFailureToastAndReturnsFalse()
  {
    Application app = RuntimeEnvironment.getApplication();
    // With checkActivities on, startActivity throws when no activity resolves the intent.
    // openStore answers that with the failure toast and a false result.
    shadowOf(app).checkActivities(true);
    assertFalse(StoreLauncher.openStore(app, true));
    assertEquals("Could not open Google Play.", ShadowToast.getTextOfLatestToast());
  }

  private static void assertMarketIntent(Intent intent, String pkg)
  {
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://details?id=" + pkg, intent.getDataString());
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
