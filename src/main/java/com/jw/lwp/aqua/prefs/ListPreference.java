package com.jw.lwp.aqua.prefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Iterator;

/**
 * A list preference that formats its summary with the selected entry and can
 * hide some of its entries.
 *
 * Uses the system default dialog, but customizes the view inside the dialog.
 */
public class ListPreference extends android.preference.ListPreference {

    /**
     * The prefix to format the summary string.
     */
    protected String summaryFormat;

    /**
     * The currently selected index.
     */
    int selectedIndex;

    /**
     * Hide entries from the preference.
     * 
     * All entries are visible if this set is empty.
     */
    private HashSet hiddenIndices = new HashSet();

    /**
     * Constructor.
     *
     * @param context
     *            Application context.
     * @param attrs
     *            Attributes for advanced initialization.
     */
    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the attributes: the framework's getSummary() already fills the pattern, with ""
        // while no value is set.
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.summary });
        CharSequence summary = attributes.getText(0);
        attributes.recycle();
        if (summary != null) {
            this.summaryFormat = summary.toString();
            super.setSummary(getSummary());
        }
    }

    /**
     * Keeps only the given entries visible and hides all others.
     * 
     * @param indices
     *            Indices of the entries to stay visible.
     */
    public final void setHiddenIndices(HashSet indices) {
        // The set is rebuilt from scratch, so each call fully replaces earlier visibility.
        this.hiddenIndices.clear();

        // Throws if no entries are set yet.
        int maxSize = this.getEntries().length;
        for (int i = 0; i < maxSize; ++i) {
            this.hiddenIndices.add(i);
        }

        Iterator it = indices.iterator();
        while (it.hasNext()) {
            // Each element must be an Integer, or this cast throws.
            int index = (Integer) it.next();
            this.hiddenIndices.remove(index);
        }
    }

    /**
     * Checks if the given index is visible in the preference.
     * 
     * @param index
     *            Index to be checked.
     */
    public final boolean isIndexVisible(int index) {
        return !this.hiddenIndices.contains(index);
    }

    /** {@inheritDoc} */
    @Override
    public CharSequence getSummary() {
        // Uses the displayed entry text, not the stored value, to fill the summary format.
        final CharSequence value = getEntry();
        return summaryFormat != null && value != null ? String.format(
                summaryFormat,
                value) : null;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The framework list is told "not positive": it would save its own choice, which its
        // dialog builder (not called here) never sets, and this class saves selectedIndex below.
        super.onDialogClosed(false);

        // selectedIndex is -1 when the current value is not among the entries, so nothing is
        // saved.
        if (positiveResult
                && selectedIndex >= 0
                && getEntryValues() != null) {

            final String value = getEntryValues()[selectedIndex].toString();
            // The change listener may reject the value, leaving the old one in place.
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Make sure the summary gets updated.
        super.setSummary(getSummary());
    }

    /** {@inheritDoc} */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

        final CharSequence[] entries = getEntries();
        final CharSequence[] entryValues = getEntryValues();

        // Both arrays are needed to map a picked row to a stored value.
        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        final ListPreferenceAdapter adapter = new ListPreferenceAdapter(
                this,
                getContext(), getEntries());
        builder.setAdapter(
                adapter,
                this);

        // Must be set before the choice items so the current value is shown checked.
        this.selectedIndex = this.findIndexOfValue(this.getValue());

        // Show the entries as single-choice items with the current value checked.
        builder.setSingleChoiceItems(adapter,
                this.selectedIndex, new ListPreferenceClickListener(this));

        // No OK button; a choice is made by tapping a row.
        builder.setPositiveButton(null, null);
    }

    /** {@inheritDoc} */
    @Override
    public void setSummary(CharSequence summary) {
        if (summary == null) {
            this.summaryFormat = null;
        } else {
            this.summaryFormat = summary.toString();
        }

        super.setSummary(this.getSummary());
    }
}
