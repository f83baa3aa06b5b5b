/*
 * For any button click, starts AquaPreferences from the held AquaActivity through an explicit
 * intent; the dialog and the button index are not used.
 */
package com.jw.lwp.aqua;

import android.content.DialogInterface;
import android.content.Intent;

final class PreferencesLaunchListener implements DialogInterface.OnClickListener {
	final AquaActivity activity;
	
	PreferencesLaunchListener(AquaActivity activity) { this.activity = activity; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, AquaPreferences.class);
		activity.startActivity(intent);
	}
}
