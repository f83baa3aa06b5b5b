/*
 * Settings screen for the wallpaper, bound to the "com.jw.lwp.aqua" preferences file that the
 * service and the welcome activity also read. onCreate applies defaults, inflates the XML and
 * caches the main preferences in fields. Unless the alternate-store flag is on, it disables every
 * entry outside a fixed key list; it also wires warning dialogs to several entries, and onResume
 * reruns updateFeedbackPreference. onActivityResult hands a picked image to a background thread,
 * and updateCustomBg turns such an image into a gzipped ETC1 texture file. Every change to the
 * file reaches onSharedPreferenceChanged, which redraws the summaries and, for the framerate list,
 * unchecks the four warned checkboxes.
 */
package com.jw.lwp.aqua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.ETC1;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jw.lwp.aqua.prefs.ColorPickerPreference;
import com.jw.lwp.aqua.prefs.FeedbackForRewardPreference;
import com.jw.lwp.aqua.prefs.FeedbackPreference;
import com.jw.lwp.aqua.prefs.ImagePickerPreference;
import com.jw.lwp.aqua.prefs.ListPreference;
import com.jw.lwp.aqua.prefs.RestoreDefaultsPreference;
import com.jw.lwp.aqua.prefs.SeekBarPreference;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/** 
 * Preferences for True Water
 */
public class AquaPreferences extends PreferenceActivity implements OnSharedPreferenceChangeListener
{
  /** progress dialog shown while the custom background is being processed */
  ProgressDialog progressDialog      = null;
  
  /**
   * Builds a titled dialog whose content is the inflated message layout, with the message placed
   * in its text view. No buttons are added, so each caller sets its own OK button and
   * cancelability.
   */
  private static AlertDialog createMessageDialog(Activity owner, String title, String message)
  {
    AlertDialog result = null;
    
    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
    final View dialogView = owner.getLayoutInflater().inflate(LayoutIds.messageDialog, null);
    builder.setView(dialogView);
    
    result = builder.create();
    result.setTitle(title);
    
    TextView textViewMessage = (TextView) dialogView.findViewById(ViewIds.messageText);
    textViewMessage.setText(message);
    
    return result;
  }
  
  /**
   * Syncs the feedback entries with the store flag and the first-use flag. When the flag at
   * firstUseKey reads false, it is written true, so from then on the local firstUse is true. The
   * feedback entry is added when its field is null, which stops a second copy when onCreate and
   * onResume both run. On the non-alternate path the method also consumes a pending reward flag
   * with a toast, drops the reward entry and hides some framerate choices.
   */
  private void updateFeedbackPreference()
  {
    boolean firstUse = this.isFirstUse();
    boolean installedFromStore = this.isAlternateStore();
    if (!firstUse)
    {
      Editor editor = this.sharedPreferences.edit();
      editor.putBoolean(getString(StringIds.firstUseKey), true);
      editor.commit();
      firstUse = true;
    }
    PreferenceGroup preferenceScreen = this.getPreferenceScreen();

    boolean allowFeedback = (installedFromStore || (!installedFromStore && firstUse));
    if (allowFeedback)
    {
      if (this.feedbackPreference == null)
      {
        feedbackPreference = new FeedbackPreference(this);
        feedbackPreference.setKey(getString(StringIds.feedbackKey));
        feedbackPreference.setTitle(StringIds.feedbackTitle);
        String store = getString(StringIds.storeName);
        // The summary is picked by comparing the storeName resource with three fixed names; any
        // other value gets the default summary.
        feedbackPreference.setSummary((store.equals("samsung_apps")) ? getString(StringIds.feedbackSummarySamsung) : (store.equals("google_plus")) ? getString(StringIds.feedbackSummaryGooglePlus) : (store.equals("amazon_appstore")) ? getString(StringIds.feedbackSummaryAmazon) : getString(StringIds.feedbackSummaryDefault));
        // Order 0 places this entry ahead of entries with a higher order.
        feedbackPreference.setOrder(0);
        // The reward variant is enabled only on the alternate-store path.
        feedbackPreference.setRewardEnabled(installedFromStore);
        preferenceScreen.addPreference(feedbackPreference);
      }
    }
    else
    {
      if (feedbackPreference != null)
      {
        preferenceScreen.removePreference(feedbackPreference);
        this.feedbackPreference = null;
      }
    }
    
    if (!installedFromStore)
    {
      // A reward flag that reads true (false when missing) is cleared and committed before the
      // toast. The toast therefore shows once per setting of the flag, even though this runs on
      // every onResume.
      boolean rewardEligible = this.sharedPreferences.getBoolean(getString(StringIds.rewardEligibleKey), false);
      if (rewardEligible)
      {
        Editor editor = this.sharedPreferences.edit();
        editor.putBoolean(getString(StringIds.rewardEligibleKey), false);
        editor.commit();
        String eventCode = getString(StringIds.eventCode);
        // The event code resource fills the format string's argument.
        Toast toast = Toast.makeText(this, getString(StringIds.rewardToastFormat, eventCode), Toast.LENGTH_LONG);
        toast.show();
      }
      
      firstUse = this.isFirstUse();
      preferenceScreen = this.getPreferenceScreen();
      // The reward entry found in onCreate is removed on this path and its field nulled, so later
      // calls skip it.
      if (rewardFeedbackPreference != null)
      {
        preferenceScreen.removePreference(rewardFeedbackPreference);
        rewardFeedbackPreference = null;
      }

      // The cast expects the framerate entry to be the ListPreference from the prefs package;
      // another type in the XML throws ClassCastException here.
      ListPreference framerate = (ListPreference) this.findPreference(getString(StringIds.frameRateListKey));
      firstUse = this.isFirstUse();
      HashSet<Integer> enabledDimensions = new HashSet<Integer>();
      // Each value in Settings.DIMENSIONS is looked up as a string among the list's values, and
      // its index is collected; the collected indices are then passed to setHiddenIndices.
      for (int i : Settings.DIMENSIONS)
        enabledDimensions.add(framerate.findIndexOfValue(Integer.toString(i)));
      framerate.setHiddenIndices(enabledDimensions);
      framerate.setSelectable(true);
      framerate.setEnabled(true);
    }
  }
  
  /**
   * These preferences are looked up by key in onCreate and used afterwards; findPreference leaves
   * a field null when its key is absent from the XML.
   */
  CheckBoxPreference enableCheckBox;
  ImagePickerPreference imagePicker;
  PreferenceScreen backgroundScreen;
  PreferenceScreen layoutScreen;
  PreferenceScreen themeScreen;
  ColorPickerPreference colorPicker;
  PreferenceScreen frameRateScreen;
  SeekBarPreference seekBar;
  
  /**
   * Same file as the service, taken from the inflated screen after onCreate points the manager at
   * it; null until onCreate runs.
   */
  SharedPreferences sharedPreferences;
  
  /**
   * Disables any preferences whose keys are not listed in lockedKeys
   * @param root The root of the preferences tree
   */
  private void disableUnlistedPreferences(PreferenceGroup root)
  {
    // Requires lockedKeys to be non-null; onCreate sets it only around its single call. Categories
    // are never disabled themselves but are always walked into. A nested group such as a
    // sub-screen is walked into only when its own key is listed, since an unlisted one is already
    // disabled as a whole.
    int count = root.getPreferenceCount();
    for (int index=0; index<count; index++)
    {
      Preference preference = root.getPreference(index);
      if (preference instanceof PreferenceCategory)
      {
        disableUnlistedPreferences((PreferenceGroup) preference);
      }
      else
      {
        boolean whitelistedPreference = false;
        for (String key : this.lockedKeys)
        {
          // A preference with no key compares unequal to every listed key, because equals(null) is
          // false, so keyless entries are disabled.
          whitelistedPreference = key.equals(preference.getKey());
          if (whitelistedPreference)
            break;
        }
        if (!whitelistedPreference)
        {
          // Together these make the row unclickable and drawn as disabled.
          preference.setSelectable(false);
          preference.setShouldDisableView(true);
          preference.setEnabled(false);
        }
        if ((preference instanceof PreferenceGroup) && whitelistedPreference)
        {
          disableUnlistedPreferences((PreferenceGroup)preference);
        }
      }
    }
  }
  
  private void updateSummary(PreferenceScreen preferenceScreen, String key)
  {
    // Reads the checkbox value at key, false when missing, and shows the matching on or off text
    // on the given screen.
    boolean checked = sharedPreferences.getBoolean(key, false);
    int summaryId = (checked) ? StringIds.summaryOn : StringIds.summaryOff;
    preferenceScreen.setSummary(getString(summaryId));
  }
  
  /**
   * Keys that disableUnlistedPreferences leaves enabled; non-null only during that call in
   * onCreate.
   */
  private String[] lockedKeys = null;
  
  /**
   * Converts the picked image into the custom background texture,
   * retrying with a larger sample size after running out of memory.
   */
  boolean updateCustomBg(String realPath, int rotation)
  {
    // Trace: the first try uses sample size 1. An OutOfMemoryError doubles it to 2 and retries. A
    // second one doubles it to 4, which fails the loop test, so the method returns false after at
    // most two attempts.
    int dstSampleSize = 1;
    boolean result = false;
    do
    {
      boolean tryAgain = false;
      try
      {
        result = tryUpdateCustomBg(realPath, rotation, dstSampleSize);
      }
      catch (Throwable thr)
      {
        // Any other throwable, such as the FileNotFoundException for a missing file or an
        // IOException while writing, leaves tryAgain false and ends the loop with result false.
        if (thr instanceof OutOfMemoryError)
        {
          dstSampleSize *= 2;
          tryAgain = true;
          Log.d("True Water Android", "AquaPreferences.updateCustomBg: out of memory while decoding bitmap, dst sample size = " + dstSampleSize);
        }
      }
      if (!tryAgain)
        break;
    }
    while (dstSampleSize < 4);
    return result;
  }

  /**
   * Scales and crops the image to the display size, encodes it as ETC1
   * and writes it gzip-compressed to the local texture file.
   * @throws IOException
   */
  private boolean tryUpdateCustomBg(String realPath, int rotation,
      int dstSampleSize) throws IOException
  {
    Log.d("True Water Android", "AquaPreferences.updateCustomBg: starting for image = " + realPath + ", dst sample size = " + dstSampleSize);
    File file = new File(realPath);
    // A missing file leads to the FileNotFoundException in the else branch, which updateCustomBg
    // turns into false.
    if (file.exists())
    {
      WindowManager wm = this.getWindowManager();
      Display display = wm.getDefaultDisplay();
      // The target size is the display size after roundToPowerOfTwo, read back from this same
      // array.
      int[] size = new int[] { display.getWidth(), display.getHeight() };
      WallpaperResources.roundToPowerOfTwo(size);
      // Each side is divided by the sample size but kept at least 2; for example, [1024, 2048]
      // with sample size 2 gives 512 x 1024.
      int dstSizeX = Math.max(2, size[0] / dstSampleSize);
      int dstSizeY = Math.max(2, size[1] / dstSampleSize);
      Log.d("True Water Android", "AquaPreferences.tryUpdateCustomBg: dstSize=[" + dstSizeX + ", " + dstSizeY + "]");
      
      Options options = new Options();
      // RGB_565 is requested because the pixel buffer and the ETC1 encoding below assume 2 bytes
      // per pixel.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      // calculateInSampleSize also receives options; the log line below reads outWidth and
      // outHeight from them.
      options.inSampleSize = ImagePickerPreference.calculateInSampleSize(realPath, dstSizeX, dstSizeY, options);
      Log.d("True Water Android", "AquaPreferences.tryUpdateCustomBg: starting decoding bitmap, bitmap size=[" + options.outWidth + ", " + options.outHeight + "] sample size=" + options.inSampleSize);
      Bitmap sourceBitmap = BitmapFactory.decodeFile(realPath, options);
      // Rotation is applied only when it is a multiple of 90 degrees, which includes 0 and
      // negative values; for 0 the matrix is the identity.
      if ((rotation % 90) == 0)
      {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
        // createBitmap can return the source itself for an identity transform, so the source is
        // recycled only when a different bitmap came back.
        if (!rotatedBitmap.equals(sourceBitmap))
        {
          sourceBitmap.recycle();
        }
        sourceBitmap = rotatedBitmap;
      }
      int rotatedSrcWidth = sourceBitmap.getWidth();
      int rotatedSrcHeight = sourceBitmap.getHeight();
      Log.d("True Water Android", "AquaPreferences.tryUpdateCustomBg: src bitmap rotation degrees: " + rotation);
      
      // Rescaling is skipped only when the bitmap already has the target size and the 2-byte
      // RGB_565 format.
      if (rotatedSrcWidth == dstSizeX && rotatedSrcHeight == dstSizeY && sourceBitmap.getConfig() == Bitmap.Config.RGB_565)
      {
        // no need for resize or change in color format
      }
      else
      {
        Rect srcRect = new Rect();
        float dstAspectRatio = (float)dstSizeX / dstSizeY;
        int x, y, w, h;
        
        // Center-crops the source to the target aspect ratio. Example: a 512 x 1024 target gives a
        // ratio of 0.5; a 1000 x 1000 source passes 1000 >= 500, so h = 1000, x = (1000 - 500) / 2
        // = 250, w = 500, and srcRect is (250, 0, 750, 1000).
        if (rotatedSrcWidth >= dstAspectRatio * rotatedSrcHeight)
        {
          // Src image is wider than dest
          y = 0;
          h = rotatedSrcHeight;
          x = (rotatedSrcWidth - (int)((float)h / dstSizeY * dstSizeX)) / 2;
          w = rotatedSrcWidth - x * 2;
        }
        else
        {
          // src image is taller than dest
          x = 0;
          w = rotatedSrcWidth;
          // Mirror case: for the same target, a 400 x 1000 source gives w = 400, y = (1000 - 800)
          // / 2 = 100, h = 800.
          y = (rotatedSrcHeight - (int)((float)w / dstSizeX * dstSizeY)) / 2;
          h = rotatedSrcHeight - y * 2;
        }
        srcRect.set(x, y, x + w, y + h);
        
        // The crop is scaled with filtering and dithering into a new RGB_565 bitmap of exactly the
        // target size, and the source is then recycled.
        Bitmap resizedBitmap = Bitmap.createBitmap(dstSizeX, dstSizeY, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resizedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Rect dstRect = new Rect(0, 0, dstSizeX, dstSizeY);
        canvas.drawBitmap(sourceBitmap, srcRect, dstRect, paint);
        sourceBitmap.recycle();
        sourceBitmap = resizedBitmap;
      }
      Log.d("True Water Android", "AquaPreferences.tryUpdateCustomBg: bitmap decoded sucessfull, size=[" + sourceBitmap.getWidth() + ", " + sourceBitmap.getHeight() + "]");
      
      int width = sourceBitmap.getWidth();
      int height = sourceBitmap.getHeight();
      // Two bytes per pixel matches RGB_565, so this direct buffer holds the whole bitmap in
      // native byte order.
      ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect(2 * height * width).order(ByteOrder.nativeOrder());
      sourceBitmap.copyPixelsToBuffer(bitmapBuffer);
      sourceBitmap.recycle();
      // Sized for the PKM header plus the ETC1 payload for this width and height.
      ByteBuffer resultBuffer = ByteBuffer.allocateDirect(ETC1.getEncodedDataSize(width, height) + ETC1.ETC_PKM_HEADER_SIZE).order(ByteOrder.nativeOrder());
      resultBuffer.position(0);
      resultBuffer.limit(resultBuffer.capacity());
      bitmapBuffer.position(0);
      bitmapBuffer.limit(bitmapBuffer.capacity());
      // The header is written at the start, and the position is moved past it so the encoded image
      // follows. Pixel size 2 and stride 2 * width describe the RGB_565 rows.
      ETC1.formatHeader(resultBuffer, width, height);
      resultBuffer.position(ETC1.ETC_PKM_HEADER_SIZE);
      ETC1.encodeImage(bitmapBuffer, width, height, 2, 2 * width, resultBuffer);
      
      // save the image to a local file
      byte[] buffer = new byte[1024 * 10];
      // Rewinds the buffer so the copy starts at the header.
      resultBuffer.position(0);
      resultBuffer.limit(resultBuffer.capacity());
      final String localFilename = "custom_bg.tex";
      
      // declare outside so that can close in finally block
      DataOutputStream outputStream = null;
      try
      {
        // openFileOutput with MODE_PRIVATE creates or replaces "custom_bg.tex" in the app's
        // private files directory.
        FileOutputStream fileOutputStream = this.openFileOutput(localFilename, MODE_PRIVATE);
        outputStream = new DataOutputStream(new GZIPOutputStream(fileOutputStream));
        // Layout inside the gzip stream: a big-endian int holding the total byte count, then the
        // header and ETC1 data.
        outputStream.writeInt(resultBuffer.capacity());
        int bytesWritten = 0;
        // Copies in chunks of up to 10 KiB; a capacity of 25000 goes out as 10240, 10240 and 4520
        // bytes.
        while (bytesWritten != resultBuffer.capacity())
        {
          int chunkSize = Math.min(resultBuffer.remaining(), buffer.length);
          resultBuffer.get(buffer, 0, chunkSize);
          outputStream.write(buffer, 0, chunkSize);
          bytesWritten += chunkSize;
        }
      }
      finally
      {
        // close streams
        // Closing finishes the gzip stream; a close error fails the method, since the file
        // would be cut short.
        if (outputStream != null)
          outputStream.close();
      }
      
      // cleanup
      resultBuffer.position(0);
      // Leaves the buffer rewound to its full extent after the copy.
      resultBuffer.limit(resultBuffer.capacity());
      Log.d("True Water Android", "AquaPreferences.tryUpdateCustomBg: successfully, saved compressed bitmap to destination local file: " + localFilename);
      return true;
    }
    else
    {
      throw new FileNotFoundException();
    }
  }
  
  /**
   * Created on demand by updateFeedbackPreference and nulled when that method removes the entry.
   */
  FeedbackPreference feedbackPreference = null;
  /**
   * Looked up in onCreate; removed and nulled on the non-alternate path of
   * updateFeedbackPreference.
   */
  FeedbackForRewardPreference rewardFeedbackPreference = null;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    
    switch (requestCode)
    {
      // Request code 100 is the image picker result; other codes only reach the superclass.
      case 100:
        if (resultCode == RESULT_OK && data != null)
        {
          // The spinner is non-cancelable and kept in progressDialog so onDestroy can dismiss it
          // if the activity goes away first.
          this.progressDialog = new ProgressDialog(this);
          this.progressDialog.setMessage(this.getString(StringIds.processingImageMessage));
          this.progressDialog.show();
          this.progressDialog.setIndeterminate(true);
          this.progressDialog.setCancelable(false);
          this.progressDialog.show();
          ImagePickerResultHandler resultHandler = new ImagePickerResultHandler(this.progressDialog, this.imagePicker, requestCode, resultCode, data);
          // Path and rotation are resolved from the returned URI on this thread; the rest runs on
          // a new thread with a handler holding the dialog, the picker and the result.
          String realPath = ImagePickerPreference.getRealPathFromUri(getApplicationContext(), data.getData());
          int rotation = ImagePickerPreference.getImageRotation(getApplicationContext(), data.getData());
          Thread backgroundThread = new Thread(new PrefResultRunnable(this, realPath, rotation, resultHandler));
          backgroundThread.start();
        }
        else
        {
          // A result that is not OK, or that carries no data, goes straight to the picker.
          this.imagePicker.onPickerResult(requestCode, resultCode, data);
        }
        break;
    }
  }
  
  private boolean isFirstUse()
  {
    // Reads the flag at firstUseKey, false when missing; updateFeedbackPreference writes it true
    // on its first run.
    boolean result = sharedPreferences.getBoolean(this.getString(StringIds.firstUseKey), false);
    return result;
  }
  
  private void bindWarningPreference(CheckBoxPreference preference)
  {
    // Each call builds its own dialog. It is non-cancelable, so its only button, OK wired to
    // PromptFlagClickListener, is the way to close it. The dialog and the preference go to a
    // CheckBoxWarningListener installed as the change listener.
    AlertDialog alertDialog = createMessageDialog(this, this.getString(StringIds.warningTitle), this.getString(StringIds.checkBoxWarningMessage));
    alertDialog.setCancelable(false);
    alertDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new PromptFlagClickListener(this));
    preference.setOnPreferenceChangeListener(new CheckBoxWarningListener(this, preference, alertDialog));
  }
  
  private void refreshSummaries()
  {
    // The dependent entry is enabled exactly when the enable checkbox is unchecked.
    findPreference(getString(StringIds.enableDependentKey)).setEnabled(!enableCheckBox.isChecked());
    updateSummary(backgroundScreen, getString(StringIds.backgroundCheckKey));
    updateSummary(layoutScreen, getString(StringIds.layoutCheckKey));
    updateSummary(themeScreen, getString(StringIds.themeCheckKey));
    updateSummary(frameRateScreen, getString(StringIds.frameRateCheckKey));
    // Redraws the visible rows so they pick up the new summaries.
    this.getListView().invalidateViews();
  }

  private void resetCheckBoxes()
  {
    int[] keyIds = new int[]
      {
        StringIds.backgroundCheckKey,
        StringIds.layoutCheckKey,
        StringIds.themeCheckKey,
        StringIds.frameRateCheckKey
      };
    for (int keyId : keyIds)
    {
      // The cast expects each key to name a checkbox. setChecked stores false in the file, so
      // every box that changes triggers onSharedPreferenceChanged and another summary refresh.
      CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(getString(keyId));
      checkBoxPreference.setChecked(false);
    }
  }

  private boolean isAlternateStore()
  {
    // Same test as in AquaActivity: the alternateStoreFlag resource string is passed to
    // StoreUtils.isOn.
    return StoreUtils.isOn(getResources().getString(StringIds.alternateStoreFlag));
  }
  
  /*
   * (non-Javadoc)
   * @see android.preference.PreferenceActivity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Defaults are written before the XML is inflated, so each entry reads a stored value.
    AquaLiveWallpaperService.applyDefaultPreferences(this, false);
    
    PreferenceManager pm = this.getPreferenceManager();
    // The manager must point at "com.jw.lwp.aqua" before addPreferencesFromResource, so the
    // entries bind to the file the service reads rather than the default one.
    pm.setSharedPreferencesName("com.jw.lwp.aqua");
    pm.setSharedPreferencesMode(MODE_PRIVATE);
    addPreferencesFromResource(PreferenceResources.preferencesXmlId);
    PreferenceScreen preferenceScreen = this.getPreferenceScreen();
    this.sharedPreferences = preferenceScreen.getSharedPreferences();
    // Registered here and unregistered in onDestroy.
    this.sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    
    // Each cast expects the XML to declare that preference type; a mismatch throws
    // ClassCastException in onCreate.
    enableCheckBox = (CheckBoxPreference) findPreference(getString(StringIds.enableCheckKey));
    imagePicker = (ImagePickerPreference) findPreference(getString(StringIds.imagePickerKey));
    backgroundScreen = (PreferenceScreen) findPreference(getString(StringIds.backgroundScreenKey));
    layoutScreen = (PreferenceScreen) findPreference(getString(StringIds.layoutScreenKey));
    themeScreen = (PreferenceScreen) findPreference(getString(StringIds.themeScreenKey));
    frameRateScreen = (PreferenceScreen) findPreference(getString(StringIds.frameRateScreenKey));
    seekBar = (SeekBarPreference) findPreference(getString(StringIds.seekBarKey));
    colorPicker = (ColorPickerPreference) findPreference(getString(StringIds.colorPickerKey));
    rewardFeedbackPreference = (FeedbackForRewardPreference) findPreference(getString(StringIds.rewardFeedbackKey));
    
    final Preference poemTap = findPreference(getString(StringIds.firstFreeKey));
    boolean isAlternateStore = isAlternateStore();
    // The first free entry is removed on the alternate-store path; otherwise it stays as one of
    // the keys kept enabled.
    if (isAlternateStore)
      this.getPreferenceScreen().removePreference(poemTap);
    
    if (!isAlternateStore)
    {
      // Only these keys, plus every category, stay enabled; lockedKeys is nulled again right after
      // the walk.
      lockedKeys = new String[]
        {
          getString(StringIds.firstFreeKey),
          getString(StringIds.secondFreeKey),
          getString(StringIds.feedbackKey),
          getString(StringIds.fourthFreeKey),
          getString(StringIds.fifthFreeKey),
          getString(StringIds.sixthFreeKey),
          getString(StringIds.seventhFreeKey),
          getString(StringIds.eighthFreeKey),
          getString(StringIds.ninthFreeKey),
          getString(StringIds.restoreDefaultsKey)
        };
      disableUnlistedPreferences(this.getPreferenceScreen());
      lockedKeys = null;
    }
    
    // Runs before the listeners below are attached.
    updateFeedbackPreference();
    
    imagePicker.setOnPreferenceClickListener(new SettingsClickListener(this));
    
    // Non-cancelable dialog for the seek bar with OK wired to FlagSaveClickListener;
    // SeekBarWarningListener receives the dialog.
    AlertDialog thresholdDialog = createMessageDialog(this, getString(StringIds.thresholdTitle), getString(StringIds.thresholdMessage));
    thresholdDialog.setCancelable(false);
    thresholdDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new FlagSaveClickListener(this));
    seekBar.setOnPreferenceChangeListener(new SeekBarWarningListener(this, thresholdDialog));
    
    // Same pattern for the color picker, with OK wired to ThresholdFlagClickListener.
    AlertDialog colorPickerDialog = createMessageDialog(this, getString(StringIds.warningTitle), getString(StringIds.colorPickerWarningMessage));
    colorPickerDialog.setCancelable(false);
    colorPickerDialog.setButton(Dialog.BUTTON_POSITIVE, getString(android.R.string.ok), new ThresholdFlagClickListener(this));
    colorPicker.setOnPreferenceChangeListener(new ColorPickerWarningListener(this, colorPickerDialog));
    
    RestoreDefaultsPreference restorePreference = (RestoreDefaultsPreference) findPreference(getString(StringIds.restoreDefaultsKey));
    // RestoreDefaultsPreference is handed a RestartActivityListener built with this activity.
    restorePreference.setDefaultsListener(new RestartActivityListener(this));
    
    // Each of the four checkboxes gets its own warning dialog and listener.
    bindWarningPreference((CheckBoxPreference) findPreference(getString(StringIds.backgroundCheckKey)));
    bindWarningPreference((CheckBoxPreference) findPreference(getString(StringIds.layoutCheckKey)));
    bindWarningPreference((CheckBoxPreference) findPreference(getString(StringIds.themeCheckKey)));
    bindWarningPreference((CheckBoxPreference) findPreference(getString(StringIds.frameRateCheckKey)));
    
    // initialize GUI
    refreshSummaries();
  }
  
  /*
   * (non-Javadoc)
   * @see android.preference.PreferenceActivity#onDestroy()
   */
  @Override
  protected void onDestroy()
  {
    // Unregisters before the base teardown. A progress dialog still showing when the activity goes
    // away would leak its window, so it is dismissed here.
    this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    if (this.progressDialog != null)
      this.progressDialog.dismiss();
    super.onDestroy();
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Reruns the feedback sync each time the screen returns, so a reward flag set since the last
    // run is consumed and toasted.
    updateFeedbackPreference();
  }
  
  /*
   * (non-Javadoc)
   * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
   */
  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    Log.d("True Water Android", "AquaPreferences.onSharedPreferenceChanged: " + key);
    // Summaries are rebuilt for every key, including the null key sent when the file is cleared.
    this.refreshSummaries();
    // Any framerate list change unchecks the four warned checkboxes. The key is null when the file
    // is cleared, as restoring the defaults does.
    if (this.getString(StringIds.frameRateListKey).equals(key))
    {
      this.resetCheckBoxes();
    }
  }
}
