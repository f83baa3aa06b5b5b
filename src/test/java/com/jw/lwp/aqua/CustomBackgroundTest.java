/*
 * Robolectric tests that drive AquaPreferences end to end: the picker preference is clicked, the
 * chooser request is answered with a file or content URI, and the worker's outcome is awaited on
 * the main looper. A successful pick is expected to write a gzip-wrapped ETC1 file, custom_bg.tex,
 * store the picked path under bgCustomPathString and show the success toast. A cancel starts no
 * work, and a missing file shows the failure toast and stores nothing. The Gallery provider
 * answers content URIs with rows that do or do not carry a file path and orientation. Native
 * graphics mode makes bitmap decoding and scaling produce real pixels.
 */
package com.jw.lwp.aqua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jw.lwp.aqua.prefs.ImagePickerPreference;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A picked image becomes custom_bg.tex (AquaPreferences, PrefResultRunnable, ImagePickerResultHandler). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomBackgroundTest
{
  /**
   * A fresh temporary folder per test holds the picked PNG files and is removed afterwards.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private AquaPreferences activity;
  private ImagePickerPreference picker;
  private File tex;

  @Before
  public void start()
  {
    // setup() takes the activity through create, start and resume, so its preferences exist before
    // findPreference looks one up by key.
    activity = Robolectric.buildActivity(AquaPreferences.class).setup().get();
    picker = (ImagePickerPreference) activity.findPreference("bgCustomPathString");
    // The file a pick should produce; after a failed pick the test checks it does not exist.
    tex = new File(activity.getFilesDir(), "custom_bg.tex");
  }

  /** A gallery whose "photo" row has a file path and a 90 degree orientation, and whose other rows lack them. */
  public static class Gallery extends ContentProvider
  {
    /**
     * Static so the test can set the file path before the provider that Robolectric builds is
     * queried; it must be set before a photo row is asked for.
     */
    static String photo;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
    {
      // The empty row gives a cursor with the asked columns and no rows at all.
      if (uri.getPath().equals("/empty"))
        return new MatrixCursor(projection);
      // Any path other than photo and empty is bare: its cursor has only an _id column, so the
      // asked columns are missing.
      boolean bare = !uri.getPath().equals("/photo");
      MatrixCursor cursor = new MatrixCursor(bare ? new String[] { "_id" } : projection);
      // One value per row, for the first asked column: 90 when that column is orientation,
      // otherwise the photo's path; a bare row holds only the _id 1.
      cursor.addRow(new Object[] { bare ? (Object) 1 : projection[0].equals("orientation") ? (Object) 90 : photo });
      return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  private static Uri gallery(String row)
  {
    Robolectric.buildContentProvider(Gallery.class).create("gallery");
    return Uri.parse("content://gallery/" + row);
  }

  /** Clicks the picker entry, which asks the gallery for an image, and answers with the given result. */
  private void pickAndAnswer(int resultCode, Uri image)
  {
    // Calling the preference's own click listener starts the chooser, as a tap would.
    picker.getOnPreferenceClickListener().onPreferenceClick(picker);
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    // The activity's result handler is expected to match on request code 100.
    assertEquals(100, request.requestCode);
    assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
    // Delivers the result to the activity; the picked URI rides in the result intent's data.
    shadowOf(activity).receiveResult(request.intent, resultCode, new Intent().setData(image));
  }

  /** The worker thread posts its outcome to the main looper, which then closes the progress dialog. */
  private void awaitResult() throws InterruptedException
  {
    // The dialog must already be showing, not cancelable and carrying the processing message
    // before any waiting starts.
    ProgressDialog progress = activity.progressDialog;
    assertTrue(progress.isShowing());
    assertEquals(activity.getString(StringIds.processingImageMessage), shadowOf(progress).getMessage().toString());
    assertFalse(shadowOf(progress).isCancelable());
    // Polls for up to 30 seconds, idling the main looper every 10 ms so the worker's posted
    // outcome runs and closes the dialog; past the deadline the final assert fails instead of the
    // test hanging.
    long end = System.currentTimeMillis() + 30000;
    while (progress.isShowing() && System.currentTimeMillis() < end)
    {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertFalse(progress.isShowing());
  }

  @Test
  public void pickedImageBecomesTheCroppedTextureAtThePowerOfTwoDisplaySize() throws Exception
  {
    // 300x100: blue, red and green thirds; the square target keeps the red middle only.
    BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
    // x below 100 is blue, below 200 red, the rest green; every one of the 100 rows gets the same
    // colors.
    for (int x = 0; x < 300; x++)
      for (int y = 0; y < 100; y++)
        image.setRGB(x, y, x < 100 ? 0x0000FF : x < 200 ? 0xFF0000 : 0x00FF00);
    File file = tmp.newFile("picked.png");
    ImageIO.write(image, "png", file);

    pickAndAnswer(Activity.RESULT_OK, Uri.fromFile(file));
    awaitResult();
    // The toast and the stored path are checked only after the wait, because the worker finishes
    // off the main thread.
    assertEquals(activity.getString(StringIds.customBgSuccess), ShadowToast.getTextOfLatestToast());
    assertEquals(file.getPath(), activity.getSharedPreferences("com.jw.lwp.aqua", 0).getString("bgCustomPathString", null));

    // Both sides are the power of two that covers the display's larger side.
    Display display = activity.getWindowManager().getDefaultDisplay();
    // This display is 320x470; its larger side, 470, lies between 256 and 512, so the side is 512.
    assertEquals(320, display.getWidth());
    assertEquals(470, display.getHeight());
    int side = 512;
    byte[] data = readTex();
    // ETC1 packs each 4x4 pixel block into 8 bytes, half a byte per pixel: 512*512/2 = 131072 data
    // bytes after the 16-byte PKM header.
    assertEquals(16 + side * side / 2, data.length);
    // The PKM header opens with the magic and version PKM 10, followed by a big-endian format code
    // of 0 for plain ETC1 RGB.
    assertEquals("PKM 10", new String(data, 0, 6, "US-ASCII"));
    assertEquals(0, shortAt(data, 6));
    // The four header shorts are the padded width and height and the original width and height,
    // all 512 here.
    for (int at = 8; at < 16; at += 2)
      assertEquals(side, shortAt(data, at));
    // 512/4 gives 128 blocks per row; the sampled blocks are the first, the middle and end of the
    // top row, and the last block of the image.
    int blocksPerRow = side / 4;
    for (int block : new int[] { 0, blocksPerRow / 2, blocksPerRow - 1, blocksPerRow * blocksPerRow - 1 })
    {
      // Each block starts 16 + 8*block bytes in; its first three bytes are read as red, green and
      // blue base colors, and all must be strongly red, since only the red middle third of the
      // image was kept.
      int at = 16 + block * 8;
      String rgb = "block " + block + ": " + (data[at] & 0xFF) + "," + (data[at + 1] & 0xFF) + "," + (data[at + 2] & 0xFF);
      assertTrue(rgb, (data[at] & 0xFF) >= 0xC0 && (data[at + 1] & 0xFF) < 0x40 && (data[at + 2] & 0xFF) < 0x40);
    }

    // With the custom image on, the wallpaper shows it as the bottom.
    activity.getSharedPreferences("com.jw.lwp.aqua", 0).edit().putBoolean("bgUseCustomBoolean", true)
        .putBoolean("bgUseCustomImageBoolean", true).commit();
    // A new wallpaper started with the custom image on is checked against the same 512 side.
    assertEquals(side, WallpaperHost.start().scene().bottomRenderer.texture.c());
  }

  @Test
  public void cancelledPickChangesNothingAndAMissingFileGivesTheFailureToast() throws Exception
  {
    File missing = new File(tmp.getRoot(), "gone.png");
    // A cancelled result must not even create the progress dialog.
    pickAndAnswer(Activity.RESULT_CANCELED, Uri.fromFile(missing));
    assertNull(activity.progressDialog);

    // The same missing file answered with RESULT_OK makes the worker run and fail, which the
    // failure toast then shows.
    pickAndAnswer(Activity.RESULT_OK, Uri.fromFile(missing));
    awaitResult();
    assertEquals(activity.getString(StringIds.customBgFailure), ShadowToast.getTextOfLatestToast());
    assertFalse(tex.exists());
    // A failed pick leaves neither a tex file nor a stored path.
    assertNull(activity.getSharedPreferences("com.jw.lwp.aqua", 0).getString("bgCustomPathString", null));

    // Gallery rows without a file path fall back to the URI's path, which is no file either.
    for (String row : new String[] { "bare", "empty" })
    {
      // Each gallery() call registers the provider again before the pick is answered.
      pickAndAnswer(Activity.RESULT_OK, gallery(row));
      awaitResult();
      assertEquals(activity.getString(StringIds.customBgFailure), ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void pickedPhotoIsPreviewedTurnedByItsOrientation() throws Exception
  {
    File file = tmp.newFile("photo.png");
    ImageIO.write(new BufferedImage(40, 80, BufferedImage.TYPE_INT_RGB), "png", file);
    Gallery.photo = file.getPath();
    // The preference's row view is built before the pick so the preview image can be found in its
    // widget frame afterwards.
    View view = picker.getView(null, new LinearLayout(activity));

    pickAndAnswer(Activity.RESULT_OK, gallery("photo"));
    awaitResult();
    assertEquals(activity.getString(StringIds.customBgSuccess), ShadowToast.getTextOfLatestToast());
    // The preview is the first child of the widget frame.
    ImageView preview = (ImageView) ((ViewGroup) view.findViewById(android.R.id.widget_frame)).getChildAt(0);
    Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
    // 31x15 is wider than tall, which matches the 40x80 photo turned on its side by the 90 degree
    // orientation.
    assertEquals(31, bitmap.getWidth());
    assertEquals("80x40 once turned", 15, bitmap.getHeight());
  }

  private byte[] readTex() throws IOException
  {
    // The file is gzip-compressed and holds a big-endian int length, then exactly that many bytes,
    // then the end of the stream.
    try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(tex))))
    {
      byte[] data = new byte[in.readInt()];
      in.readFully(data);
      // read() returning -1 proves that no bytes follow the declared length.
      assertEquals(-1, in.read());
      return data;
    }
  }

  private static int shortAt(byte[] data, int at)
  {
    // Reads two bytes as an unsigned big-endian 16-bit value; for example 0x02 then 0x00 gives
    // 512.
    return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
  }
}
