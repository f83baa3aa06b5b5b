package com.jw.lwp.aqua.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * This is the default implementation of a preference that can be used to give
 * away a value that is tied to a <seek>-Bar.
 * <p>
 * The base implementation of the preference provides a dialog with a header
 * message and a SeekBar.
 * </p>
 */
public class SeekBarPreference extends DialogPreference implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * Maximum permissible value.
     */
    private int max;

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
     * Displays the header message defined in the perference xml definition.
     */
    private TextView messageView;

    /**
     * Displays the value the SeekBar is currently pointing to.
     */
    private TextView valueView;

    /**
     * The prefix to format the summary string.
     */
    protected String summaryFormat;

    /**
     * The actual SeekBar view.
     */
    private SeekBar seekBar;

    /**
     * The dialog message defined in the preference xml definition.
     */
    private String dialogMessage;

    /**
     * An optional string which is attached to the end of the value.
     * read from the preference xml definition.
     * null means no string should be attached.
     */
    private String text;

    /**
     * Stores the value that the user has selected with the seekbar but which
     * still needs to be approved by the user by clicking the "OK" button.
     */
    private int pendingValue = 0;

    /**
     * The context of the running application.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Read from the attribute set; a string resource reference is resolved.
        final int messageId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "dialogMessage", 0);
        this.dialogMessage = messageId != 0 ? context.getString(messageId) : attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "dialogMessage");

        final int textId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "text", 0);
        this.text = textId != 0 ? context.getString(textId) : attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "text");

        // Falls back to 100 when the XML gives no maximum.
        this.max = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "max", 100);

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
    public static int toInt(Object value) {
        return ((Integer) value).intValue();
    }

    /**
     * Updates the value of this preference.
     *
     * Makes sure that the new value will be persisted, pushes the value to the
     * seekbar and also updates the value text if displayed.
     *
     * @param newValue
     *            The new value to be set.
     */
    private void setValue(final int newValue) {
        // Persists, then pushes the value to the seek bar and the text, which may be absent if no
        // dialog exists.
        value = newValue;

        // Persist the current value.
        persistInt(value);

        updateSeekBar(value);
        updateValueText(value);
    }

    /**
     * Attempts to update the assigned value box with the given value.
     *
     * @param newValue
     *            The new value to be set.
     */
    private void updateValueText(final int newValue) {
        if (this.valueView != null) {
            final String valueString = String.valueOf(newValue);

            this.valueView
                    .setText(this.text != null ? valueString + this.text
                            : valueString);
        }
    }

    /**
     * Attempts to update the assigned SeekBar with the given value.
     *
     * @param newValue
     *            The new value to be set.
     */
    private void updateSeekBar(final int newValue) {
        if (this.seekBar != null) {
            // setProgress fires onProgressChanged only when the progress changes, so pendingValue
            // is set here as well.
            this.pendingValue = newValue;
            this.seekBar.setProgress(newValue);
        }
    }

    /**
     * Returns the maximum permitted value.
     *
     * @return The maximum permitted value.
     */
    public final int getMax() {
        return this.max;
    }

    /**
     * Returns the default value from the xml definition.
     *
     * @return The default value, 0 if the xml definition gives none.
     */
    public final int getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Returns the current value of this preference.
     *
     * @return The current value of this preference.
     */
    public final int getValue() {
        return this.value;
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence getSummary() {
        final String valueStr = String.valueOf(this.value);
        return summaryFormat != null ? String.format(
                summaryFormat,
                valueStr) : null;
    }

    /** {@inheritDoc} */
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // Assumes onCreateDialogView has already built the seek bar.
        this.seekBar.setMax(this.max);

        // Update the view with the new picked value.
        this.updateSeekBar(this.value);
        this.updateValueText(this.value);
    }

    /** {@inheritDoc} */
    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not scaled for density.
        layout.setPadding(6, 6, 6, 6);

        this.messageView = new TextView(this.context);

        if (this.dialogMessage != null) {
            this.messageView.setText(this.dialogMessage);
        }

        layout.addView(messageView);

        this.valueView = new TextView(this.context);
        this.valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Text size 32 in the TextView default unit, scaled pixels.
        this.valueView.setTextSize(32);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(this.valueView, params);

        this.seekBar = new SeekBar(this.context);
        this.seekBar.setOnSeekBarChangeListener(this);
        layout.addView(this.seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return layout;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Did the user decide to save these changes? Then update the value.
        if (positiveResult && this.callChangeListener(this.pendingValue)) {
            this.setValue(this.pendingValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Make sure the summary gets updated.
        super.setSummary(getSummary());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object onGetDefaultValue(TypedArray attr, int index) {
        String defValue = attr.getString(index);
        // A non-numeric XML default throws NumberFormatException here.
        return defValue == null ? defaultValue : (defaultValue = Integer.parseInt(defValue));
    }

    /** {@inheritDoc} */
    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromTouch) {
        // Only staged here; the value is saved when OK closes the dialog.
        this.pendingValue = progress;
        this.updateValueText(this.pendingValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);

        // Restore persisted value if there is one.
        if (restore) {
            // Restoring sets the field directly without persisting again.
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
        if (summary == null) {
            this.summaryFormat = null;
        } else {
            this.summaryFormat = summary.toString();
        }

        // The summary argument is treated as a format string, filled with the current value.
        super.setSummary(this.getSummary());
    }
}
