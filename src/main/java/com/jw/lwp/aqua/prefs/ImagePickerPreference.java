package com.jw.lwp.aqua.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

/**
 * A preference that lets the user pick an image and shows a small preview of
 * the picked image.
 */
public class ImagePickerPreference extends Preference {

    /**
     * A clas which stores the state of the picker.
     */
    static class SavedState extends Preference.BaseSavedState {

        /**
         * Parcelable requires this static CREATOR for the state to be restored after process
         * death.
         */
        public static final Parcelable.Creator CREATOR = new ImagePickerSavedStateCreator();

        Uri imageUri;

        public SavedState(Parcel source) {
            super(source);
            // A null string stands for no URI, matching what writeToParcel writes.
            final String uri = source.readString();
            this.imageUri = null;
            if (uri != null) {
                this.imageUri = Uri.parse(uri);
            }
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Writes null when there is no URI so the reading constructor can restore null.
            dest.writeString(this.imageUri != null ? this.imageUri.toString()
                    : null);
        }
    }

    /** Default value for the persisted image path. */
    public static final String DEFAULT_IMAGE_PATH = null;

    /**
     * Default root view if not yet attached to an actual view.
     */
    private View rootView = null;

    /**
     * Avoids having re-create (=> re-load) the preview bitmap everytime a view
     * is attached to or detached from this preference.
     */
    private String cachedPath = null;

    /**
     * The currently loaded bitmap. Needed to avoid garbage collection while
     * displaying the bitmap in the attached ImageView.
     */
    private Bitmap previewBitmap = null;

    /**
     * The prefix to format the summary string.
     */
    protected String summaryFormat;

    /**
     * The image URI as returned from an ACTION_PICK intent.
     */
    private Uri imageUri = null;

    /**
     * Request code for the current intent using the preference dialog.
     */
    private int requestCode = 0;

    /**
     * Our preferences-activity for post-processing.
     */
    private PreferenceActivity activity = null;

    /**
     * The current density of the device.
     */
    private float density = this.getContext().getResources()
            .getDisplayMetrics().density;

    /**
     * The currently selected image path.
     */
    private String imagePath = DEFAULT_IMAGE_PATH;

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public ImagePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML summary is kept as a format string and the displayed summary is rebuilt from it
        // with the path.
        final CharSequence summary = super.getSummary();
        if (summary != null) {
            this.summaryFormat = summary.toString();
            super.setSummary(this.getSummary());
        }
    }

    /**
     * Returns the power-free down-sampling factor for decoding; 1 means full size. Example: a
     * 400x1200 image with reqWidth 62 gives round(400/62) = 6.
     */
    public static int calculateInSampleSize(String imgPath, int reqWidth,
            int reqHeight, BitmapFactory.Options options) {
        // A null options object is replaced by a local one, so callers may pass null.
        options = options != null ? options : new BitmapFactory.Options();

        // Remember the caller's decode mode.
        final boolean needsSizing = options.inJustDecodeBounds;

        // Decode only image size.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set only outWidth and outHeight are filled; no pixels are
        // decoded.
        BitmapFactory.decodeFile(imgPath, options);

        // Restore the caller's decode mode.
        options.inJustDecodeBounds = needsSizing;

        // Raw height and width of image.
        final int height = options.outHeight;
        // If the file cannot be read both sizes stay non-positive, so no branch is taken and the
        // factor stays 1.
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only the smaller axis is used below so it ends near the target and the larger axis stays
        // above it.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width.
            if (width > height) {

                // Use only height for approximating target size.
                // Larger axis will end up below target size.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                // Use only width for approximating target size.
                // Larger axis will end up below target size.
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Returns a bitmap containing a preview of the picked image.
     *
     * @return A bitmap containing a preview of the picked image. Maybe null if
     *         no image is selected.
     */
    private Bitmap createPreviewBitmap(int smallestDimension) {
        // Null is returned whenever decoding fails or any step throws.
        Bitmap rotatedBitmap = null;

        try {
            // Try and read the bitmap from the set path.
            final int largestDimension = 2 * smallestDimension;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The width target is the smallest dimension and the height target twice that, so
            // portrait images fit without extra down-sampling.
            opts.inSampleSize = calculateInSampleSize(this.imagePath,
                    smallestDimension,
                    largestDimension, opts);

            final Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath, opts);
            // decodeFile returns null for missing or undecodable files; no preview in that case.
            if (bitmap == null) {
                return null;
            }

            if (this.imageUri != null) {
                // Use the URI to get the rotation of the image.
                // The rotation added by take-picture intent is not always
                // accounted for by Android, so we need to do it manually.

                final int rotation = getImageRotation(this.getContext(), this.imageUri);
                // Also true for 0, which produces an identity rotation copy.
                if (rotation % 90 == 0) {
                    // Orientation only supports normal orientations, where
                    // rotation is a multiple of 90 degrees.

                    Matrix m = new Matrix();
                    m.postRotate(rotation);
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, false);

                    // The source is recycled only when a new bitmap was produced, so the returned
                    // bitmap is never recycled.
                    if (!rotatedBitmap.equals(bitmap)) {
                        bitmap.recycle();
                    }
                } else {
                    rotatedBitmap = bitmap;
                }
            } else {
                rotatedBitmap = bitmap;
            }

            // Resize the bitmap to fit into the container.
            final float aspectRatio = (float) rotatedBitmap.getHeight()
                    / (float) rotatedBitmap.getWidth();
            final int newWidth = smallestDimension;
            // Height keeps the aspect ratio; e.g. a 60x120 image with width 62 becomes 62x124.
            final int newHeight = (int) ((newWidth) * aspectRatio);

            final Bitmap rescaledBitmap = Bitmap.createScaledBitmap(
                    rotatedBitmap,
                    newWidth,
                    newHeight, false);

            // The scaled bitmap is the source itself if the size did not change.
            if (rescaledBitmap != rotatedBitmap) {
                // Recycled only when scaling made a new bitmap, to free the intermediate one.
                rotatedBitmap.recycle();
            }
            rotatedBitmap = rescaledBitmap;

            // Draw a faint separator line...
            final int width = rotatedBitmap.getWidth();
            final int height = rotatedBitmap.getHeight();
            for (int i = 0; i < width; ++i) {
                for (int j = 0; j < height; ++j) {
                    // Paints a two-pixel grey border on all four sides of the preview.
                    if (i <= 1 || j <= 1 || i >= width - 2 || j >= height - 2) {
                        rotatedBitmap.setPixel(i, j, Color.GRAY);
                    }
                }
            }

        } catch (Exception e) {
            Log.d("True Water Android",
                    "ImagePickerPreference.getPreviewBitmap: exeption while loading preview",
                    e);
            // Any failure yields no preview instead of propagating out of view binding.
            rotatedBitmap = null;
        }

        // Finally return the newly rendered (or already loaded bitmap).
        return rotatedBitmap;
    }

    /**
     * Returns the preview layout if this view is currently attached to an
     * actual layout.
     *
     * @return The preview layout if this view is currently attached to an
     *         actual layout.
     */
    private LinearLayout getPreviewLayout() {
        // Null until onBindView has attached a view, which makes preview updates a no-op before
        // binding.
        return this.rootView == null ? null : (LinearLayout) this.rootView
                .findViewById(android.R.id.widget_frame);
    }

    /** Helper to read the path from a URI as returned by the ACTION_PICK intent. */
    public static final String getRealPathFromUri(Context context,
            Uri contentUri) {

        final String[] proj = {
            MediaStore.Images.Media.DATA
        };
        // The query can return null, in which case the URI's own path is used.
        final Cursor cursor = context.getContentResolver().query(contentUri,
                proj, null, null, null);
        String path;
        if (cursor == null) {
            path = null;
        } else {
            try {
                final int columnIndex = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing column or an empty cursor gives no path.
                path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            } finally {
                cursor.close();
            }
        }
        // Falls back to the URI path when the media store has no file path for it.
        if (path == null) {
            return contentUri.getPath();
        }
        return path;
    }

    /**
     * Persists the path before refreshing the preview and the summary, which both read imagePath.
     */
    private void setImagePath(String path) {
        this.imagePath = path;
        this.persistString(this.imagePath);
        updatePreview();
        super.setSummary(this.getSummary());
    }

    /**
     * Returns the rotation angle (*not* in rad but in degrees) applied to an
     * image.
     * 
     * @param context
     *            Application context.
     * @param imageUri
     *            Uri of the image to check.
     * @return The image rotation.
     */
    public static int getImageRotation(Context context, Uri imageUri) {
        // Only content and file schemes are inspected; any other scheme yields 0. A null scheme
        // throws here.
        if (imageUri.getScheme().equals("content")) {
            // Try and read the image orientation from a
            // media store entry.
            final String[] projection = {
                MediaStore.Images.ImageColumns.ORIENTATION
            };
            final Cursor c = context.getContentResolver().query(
                    imageUri, projection, null, null,
                    null);
            // Returns the media store orientation as stored, in degrees; a missing column gives 0.
            if (c != null) {
                try {
                    final int column = c.getColumnIndex(projection[0]);
                    if (column >= 0 && c.moveToFirst()) {
                        return c.getInt(column);
                    }
                } finally {
                    c.close();
                }
            }
        } else if (imageUri.getScheme().equals("file")) {
            try {
                // Try and read the image orientation from
                // the Exif.

                final ExifInterface exif = new ExifInterface(imageUri.getPath());
                final int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                int rotate = 0;
                // Flipped or transposed EXIF orientations are not handled and fall through to 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                }
                return rotate;
            } catch (IOException ioException) {
                Log.d("True Water Android",
                        "ImagePickerPreference.rotationForImage: error while loading EXIF information");
            }
        }
        return 0;
    }

    /**
     * Updates the visibility of the preview area. If the preview area is
     * visible is dependent on the enabled state of this prefernce.
     */
    private void updateVisibility() {
        final LinearLayout previewLayout = this.getPreviewLayout();
        if (previewLayout != null) {
            // INVISIBLE rather than GONE, so the widget frame keeps its space when disabled.
            previewLayout.setVisibility(this.isEnabled() ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * Updates the preview area if available.
     * The layout is retireved by this attribute. If there is no such layout the
     * method is a no-op.
     */
    private void updatePreview() {
        // Only acts while a view is bound; otherwise the next onBindView does the work.
        final LinearLayout previewLayout = this.getPreviewLayout();
        if (previewLayout != null) {

            // First, determine if we are working on the same image as last time.
            boolean imageChanged = true;
            ImageView preview = null;
            // A cast failure means the first child is not an ImageView, so all children are
            // cleared and a new preview is made.
            try {
                // Try and obtain the preview. if this is successful, we are currently attached.
                preview = (ImageView) previewLayout.getChildAt(0);
            } catch (Throwable t) {
                // Remove all possible views that are part of the previous stacked image.
                final int childCount = previewLayout.getChildCount();
                if (childCount > 0) {
                    previewLayout.removeViews(0, childCount);
                }
            }

            boolean imageCreated = false;

            if (preview == null) {
                // The preview ImageView does currently not exist.

                imageCreated = true;

                // Setup the layout.
                previewLayout.setPadding(
                        previewLayout.getPaddingLeft(),
                        previewLayout.getPaddingTop(),
                        (int) (4 * this.density),
                        previewLayout.getPaddingBottom());

                // Setup a new image view.
                preview = new ImageView(this.getContext());
                preview.setAdjustViewBounds(true);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                previewLayout.addView(preview, params);
            }

            // Now check if the image as changed and update if yes.
            imageChanged = this.imagePath == null ? true
                    : this.cachedPath == null ? true : this.imagePath
                            .compareTo(this.cachedPath) != 0;

            // We can skip all actions if nothing changed and the view already existed.
            if (imageChanged || imageCreated) {
                // 31 dp scaled by the display density; e.g. density 2 gives 62 pixels.
                final int icon_size = (int) (31 * this.density);
                if (imageChanged) {
                    // Do the invalidation only when necessary.
                    if (this.imagePath == null) {
                        this.cachedPath = null;
                        this.previewBitmap = null;
                    } else {
                        // The path is cached before decoding, so a failed decode is not retried
                        // until the path changes.
                        this.cachedPath = new String(this.imagePath);
                        this.previewBitmap = this.createPreviewBitmap(icon_size);
                    }
                }

                // Set the preview bitmap anyway to trigger an update.
                preview.setImageBitmap(this.previewBitmap);

                // Set limiting dimenions anyway.
                preview.setMaxWidth(icon_size);
                preview.setMaxHeight(icon_size);
            }

            this.updateVisibility();
        }
    }

    /**
     * Must be called by the preferences activity when processing the results of
     * an image picker dialog after the user selected an image.
     *
     * @param requestCode
     *            The request code originally supplied to
     *            startActivityForResult(), allowing you to identify who this
     *            result came from.
     * @param resultCode
     *            The integer result code returned by the child activity through
     *            its setResult().
     * @param data
     *            An Intent, which can return result data to the caller (various
     *            data can be attached to Intent.
     * @return True if the call was processed, false otherwise.
     */
    public final boolean onPickerResult(int requestCode, int resultCode,
            Intent data) {

        // The finally block resets the pending request even on early returns, so each picker
        // launch is handled at most once.
        boolean handled = false;
        try {
            if (this.activity == null) {
                return handled;
            }

            if (requestCode != this.requestCode) {
                return handled;
            }
            // Cancelled picks or missing data leave the path unchanged.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return handled;
            }

            // Find the image "path" first.
            final Uri pathUri = data.getData();
            String path = getRealPathFromUri(this.getContext(), pathUri);
            Log.d("True Water Android", path);
            // The change listener may veto the new path; the URI is then not stored either.
            if (this.callChangeListener(path)) {
                // Store the URI first, the preview needs it to find the rotation.
                this.imageUri = pathUri;
                this.setImagePath(path);
            }
            // Counts as handled once the request matched, even if the listener rejected the value.
            handled = true;
        } finally {
            this.activity = null;
            this.requestCode = 0;
        }
        return handled;
    }

    /**
     * Shows the image picker dialog.
     *
     * @param activity
     *            The activity which the dialog will be attached to.
     * @return Always true.
     */
    public final boolean showPicker(PreferenceActivity activity) {

        this.activity = activity;
        // Must match the code passed to startActivityForResult below, since onPickerResult
        // compares against it.
        this.requestCode = 100;

        final Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        activity.startActivityForResult(
                Intent.createChooser(pickIntent, "Complete action using"), this.requestCode);
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence getSummary() {
        final String value = this.imagePath;
        // The path fills the first placeholder of the summary format; no summary without both
        // format and path.
        return this.summaryFormat != null && value != null ? String.format(
                this.summaryFormat,
                value) : null;
    }

    /** {@inheritDoc} */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The view is remembered so later path or enabled changes can update the preview.
        this.rootView = view;
        this.updatePreview();
    }

    /** {@inheritDoc} */
    @Override
    protected void onClick() {
        // Do not invoke a picker here; it is opened through showPicker().
    }

    /** {@inheritDoc} */
    @Override
    public void onDependencyChanged(Preference dependency, boolean disableDep) {
        super.onDependencyChanged(dependency, disableDep);
        this.updateVisibility();
    }

    /** {@inheritDoc} */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /** {@inheritDoc} */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null
                || !(state instanceof ImagePickerPreference.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ImagePickerPreference.SavedState myState = (ImagePickerPreference.SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Only the URI is restored here; the path comes from persisted storage.
        imageUri = myState.imageUri;
    }

    /** {@inheritDoc} */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        ImagePickerPreference.SavedState outState = new ImagePickerPreference.SavedState(
                superState);
        outState.imageUri = this.imageUri;
        return outState;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue,
            Object defaultValue) {

        if (restorePersistedValue) {
            // Restoring reads the persisted path without refreshing the preview, which follows at
            // the next bind.
            this.imagePath = this.getPersistedString(DEFAULT_IMAGE_PATH);
        } else {
            // A non-string default value throws a ClassCastException here.
            this.setImagePath((String) defaultValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateVisibility();
    }

    /** {@inheritDoc} */
    @Override
    public void setSummary(CharSequence summary) {
        if (summary == null) {
            this.summaryFormat = null;
        } else {
            this.summaryFormat = summary.toString();
        }

        // The summary argument is treated as a format string, not shown directly.
        super.setSummary(this.getSummary());
    }
}
