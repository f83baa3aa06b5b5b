package com.jw.lwp.aqua.prefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the list dialog: one single-choice row per entry, where the
 * entries that the preference hides take no room.
 * <p>
 * Every entry keeps its row, so a row position is always the entry index.
 * </p>
 */
final class ListPreferenceAdapter extends BaseAdapter {

    /**
     * The preference decides which entries are shown; this adapter only asks it.
     */
    final ListPreference preference;

    /**
     * The context the rows are inflated with.
     */
    private final Context context;

    /**
     * The texts of the entries.
     */
    private final CharSequence[] entries;

    ListPreferenceAdapter(ListPreference preference, Context context,
            CharSequence[] entries) {
        this.preference = preference;
        this.context = context;
        this.entries = entries;
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // Hidden entries are counted too, which keeps each row position equal to its entry index.
        return this.entries.length;
    }

    /** {@inheritDoc} */
    @Override
    public Object getItem(int position) {
        return this.entries[position];
    }

    /** {@inheritDoc} */
    @Override
    public long getItemId(int position) {
        // The id is the position, and so also the entry index.
        return position;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemViewType(int position) {
        // Type 0 is a visible row, type 1 a hidden one, so recycled views keep their kind.
        return this.preference.isIndexVisible(position) ? 0 : 1;
    }

    /** {@inheritDoc} */
    @Override
    public int getViewTypeCount() {
        // Must cover both types from getItemViewType; a type at or above this count breaks view
        // recycling.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Visibility is asked on every call, so a change shows on the next layout.
        if (!this.preference.isIndexVisible(position)) {
            // An empty view measures zero height, so the hidden row takes no room.
            return convertView != null ? convertView : new View(this.context);
        }

        // A CheckedTextView, so the list can show the current choice.
        final TextView row = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(this.context).inflate(
                        android.R.layout.simple_list_item_single_choice,
                        parent, false);
        // The cast holds because recycled views only come back with the same view type.
        row.setText(this.entries[position]);
        return row;
    }
}
