package com.jw.lwp.aqua.prefs;

import android.content.DialogInterface;

/**
 * Row handler for the list dialog; a tapped row is the choice, so the dialog
 * is closed as if OK had been pressed.
 */
final class ListPreferenceClickListener implements DialogInterface.OnClickListener {

    final ListPreference preference;

    ListPreferenceClickListener(ListPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Rows keep the entry indices, so the row position is the entry index.
        this.preference.selectedIndex = which;
        // selectedIndex must be set before this call, which goes through the preference's own
        // positive-button path.
        this.preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // Closes the dialog once the choice is handled.
        dialog.dismiss();
    }
}
