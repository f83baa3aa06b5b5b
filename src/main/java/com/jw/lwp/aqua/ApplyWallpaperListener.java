/*
 * For any button of the dialog, calls StoreLauncher.openStore with the held activity and true; the
 * dialog and the button index are ignored.
 */
package com.jw.lwp.aqua;

import android.content.DialogInterface;

final class ApplyWallpaperListener implements DialogInterface.OnClickListener {
	final AquaActivity activity;
	
	ApplyWallpaperListener(AquaActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		StoreLauncher.openStore(activity, true);
	}
}
