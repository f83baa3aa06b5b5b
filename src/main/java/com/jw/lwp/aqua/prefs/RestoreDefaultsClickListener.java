package com.jw.lwp.aqua.prefs;

import android.content.DialogInterface;

import com.jw.lwp.aqua.AquaLiveWallpaperService;

/**
 * Positive-button handler for the restore defaults dialog; restores the
 * defaults, then tells the preference's listener, if one is set.
 */
final class RestoreDefaultsClickListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so this listener can reach the preference's context and defaultsListener.
     */
    final RestoreDefaultsPreference preference;

    RestoreDefaultsClickListener(RestoreDefaultsPreference preference) {
        this.preference = preference;
    }

    /**
     * The button id is not checked; any click here restores the defaults.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Clears every stored value except the first-use flag and writes the XML defaults back.
        AquaLiveWallpaperService.applyDefaultPreferences(this.preference.getContext(), true);
        // Without a listener the defaults are still stored, but the open screen is not rebuilt.
        if (this.preference.defaultsListener != null) {
            // Runs after the defaults are written, so the restarted screen reads them.
            this.preference.defaultsListener.restartActivity();
        }
    }
}
