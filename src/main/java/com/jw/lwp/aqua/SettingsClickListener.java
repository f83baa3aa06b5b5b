package com.jw.lwp.aqua;

import android.preference.Preference;

final class SettingsClickListener implements Preference.OnPreferenceClickListener {
	final AquaPreferences preferences;
	
	SettingsClickListener(AquaPreferences preferences) { this.preferences = preferences; }

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Whatever the image picker returns is reported as whether the click was handled.
		return preferences.imagePicker.showPicker(preferences);
	}
}
