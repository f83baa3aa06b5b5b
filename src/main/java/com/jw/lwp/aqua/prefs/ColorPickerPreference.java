package com.jw.lwp.aqua.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference that lets the user pick a color, stored as an ARGB int.
 * <p>
 * The dialog shows a preview of the color and one SeekBar each for red, green
 * and blue. The alpha of the stored color is kept.
 * </p>
 */
public class ColorPickerPreference extends DialogPreference implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * A class which stores the state of the picker.
     */
    static class SavedState extends Preference.BaseSavedState {

        /**
         * Parcelable requires this static CREATOR for the state to be restored after process
         * death.
         */
        public static final Parcelable.Creator CREATOR = new ColorPickerSavedStateCreator();

        /**
         * The color shown in the dialog.
         */
        int value;

        /**
         * Reads in the order writeToParcel writes: the superclass state first, then the color.
         */
        public SavedState(Parcel source) {
            super(source);
            this.value = source.readInt();
        }

        /**
         * value stays 0 here; onSaveInstanceState fills it in.
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor, or restored states read shifted
            // data.
            super.writeToParcel(dest, flags);
            dest.writeInt(this.value);
        }
    }

    /**
     * The default value read from the xml definition, 0 if none is given.
     * No initializer: onGetDefaultValue sets it while the base constructor
     * runs.
     */
    private int defaultValue;

    /**
     * The current value of this preference.
     */
    private int value;

    /**
     * Stores the color that the user has picked in the dialog but which still
     * needs to be approved by the user by clicking the "OK" button.
     */
    private int pendingValue;

    /**
     * The prefix to format the summary string.
     */
    protected String summaryFormat;

    /**
     * Shows the picked color.
     */
    private View previewView;

    /**
     * The SeekBar for the red part of the color.
     */
    private SeekBar redBar;

    /**
     * The SeekBar for the green part of the color.
     */
    private SeekBar greenBar;

    /**
     * The SeekBar for the blue part of the color.
     */
    private SeekBar blueBar;

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // super.getSummary is needed: the override still returns null while summaryFormat is
        // unset. value is 0 at this point, and onDismiss and setSummary refresh the text later.
        final CharSequence summary = super.getSummary();
        if (summary != null) {
            this.summaryFormat = summary.toString();
            super.setSummary(getSummary());
        }
    }

    /**
     * Helper method to enable easier use of the properties.
     *
     * @param value
     *            Property value box which contains an integer property.
     * @return The actual integer value.
     */
    public static int parseValue(Object value) {
        // Throws ClassCastException for anything but an Integer and NullPointerException for null.
        return ((Integer) value).intValue();
    }

    /**
     * Returns the default value from the xml definition.
     *
     * @return The default color, 0 if the xml definition gives none.
     */
    public final int getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Updates and persists the value of this preference.
     *
     * @param newValue
     *            The new color to be set.
     */
    private void setValue(final int newValue) {
        this.value = newValue;
        // value changes even when persisting is off; this does not refresh the summary.
        persistInt(this.value);
    }

    /**
     * Shows the given color in the dialog, if it exists, and makes it the
     * pending color.
     *
     * @param color
     *            The color to be shown.
     */
    private void updateDialog(final int color) {
        // Set first: setProgress fires onProgressChanged only when the progress actually changes,
        // so the alpha and any unchanged part must already be in pendingValue.
        this.pendingValue = color;
        // previewView is null until onCreateDialogView runs, e.g. on a restore before the dialog
        // exists.
        if (this.previewView != null) {
            // setProgress fires onProgressChanged, which sets the same part of pendingValue.
            this.redBar.setProgress(Color.red(color));
            this.greenBar.setProgress(Color.green(color));
            this.blueBar.setProgress(Color.blue(color));
            this.previewView.setBackgroundColor(color);
        }
    }

    /**
     * Adds a SeekBar for one part of the color to the layout.
     *
     * @param layout
     *            The layout of the dialog.
     * @return The new SeekBar.
     */
    private SeekBar addSeekBar(LinearLayout layout) {
        final SeekBar bar = new SeekBar(getContext());
        // 0 to 255 is the range of one 8-bit color part, so progress never spills into a
        // neighbouring part.
        bar.setMax(255);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence getSummary() {
        // The color is given to the summary format as #RRGGBB.
        return summaryFormat != null ? String.format(
                summaryFormat,
                String.format("#%06X", this.value & 0xFFFFFF)) : null;
    }

    /** {@inheritDoc} */
    @Override
    protected void onBindDialogView(View view) {
        // Runs every time the dialog opens, so an unsaved pick from an earlier opening is dropped.
        super.onBindDialogView(view);

        // The dialog opens with the current value.
        this.updateDialog(this.value);
    }

    /** {@inheritDoc} */
    @Override
    protected View onCreateDialogView() {
        // Builds new views for each dialog; the fields always point at the latest ones.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding and preview height are in raw pixels, not scaled for density.
        layout.setPadding(6, 6, 6, 6);

        this.previewView = new View(getContext());
        layout.addView(this.previewView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 48));

        // Creation order gives the on-screen order. onProgressChanged tells the bars apart by
        // identity, not by position.
        this.redBar = addSeekBar(layout);
        this.greenBar = addSeekBar(layout);
        this.blueBar = addSeekBar(layout);

        return layout;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Did the user decide to save these changes? Then update the value.
        if (positiveResult && this.callChangeListener(this.pendingValue)) {
            // Cancel or a listener veto leaves value and the stored color unchanged.
            this.setValue(this.pendingValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every close, cancel included.
        super.onDismiss(dialog);

        // Make sure the summary gets updated.
        super.setSummary(getSummary());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object onGetDefaultValue(TypedArray attr, int index) {
        // The xml default is a signed decimal int, e.g. -6308807 for 0xFF9FBC39.
        this.defaultValue = attr.getInt(index, 0);
        // This Integer is what onSetInitialValue gets when nothing is persisted.
        return this.defaultValue;
    }

    /** {@inheritDoc} */
    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromTouch) {
        // Only the part of the color that belongs to this SeekBar changes; saved when OK closes
        // the dialog.
        final int shift = seek == this.redBar ? 16 : seek == this.greenBar ? 8 : 0;
        // Example: pending 0xFF102030 with the green bar at 0x80 gives shift 8 and 0xFF108030. The
        // alpha byte is never touched, since the shift is at most 16.
        this.pendingValue = (this.pendingValue & ~(0xFF << shift)) | (progress << shift);
        // Non-null here: only the bars of a created dialog call this.
        this.previewView.setBackgroundColor(this.pendingValue);
    }

    /** {@inheritDoc} */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A null state, or one this class did not write, goes to the superclass unchanged.
        if (state == null
                || !(state instanceof ColorPickerPreference.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ColorPickerPreference.SavedState myState = (ColorPickerPreference.SavedState) state;
        // Reopens the dialog if it was showing, then brings back the color it showed.
        super.onRestoreInstanceState(myState.getSuperState());
        // Overrides the color that onBindDialogView put in while the dialog was being reopened.
        this.updateDialog(myState.value);
    }

    /** {@inheritDoc} */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        ColorPickerPreference.SavedState outState = new ColorPickerPreference.SavedState(
                superState);
        // Saves the pending pick, not the stored value, so an open dialog keeps its unsaved color
        // across a restore.
        outState.value = this.pendingValue;
        return outState;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        // Restore persisted value if there is one.
        if (restore) {
            // Uses the field, not the parameter, as the fallback. Nothing is written on this path.
            this.value = this.getPersistedInt(this.defaultValue);
        } else {
            // The default must be an Integer, as onGetDefaultValue returns.
            this.setValue(((Integer) defaultValue).intValue());
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    /** {@inheritDoc} */
    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    /** {@inheritDoc} */
    @Override
    public void setSummary(CharSequence summary) {
        // A null summary clears the format, and getSummary then returns null.
        if (summary == null) {
            this.summaryFormat = null;
        } else {
            this.summaryFormat = summary.toString();
        }

        // The summary argument is treated as a format string, filled with the current value.
        super.setSummary(this.getSummary());
    }
}
