/*
 * For any button click, shows a long toast with the text that activity.getString returns for
 * StringIds.f and StringIds.a, then opens the system live wallpaper chooser. The chooser intent
 * carries FLAG_ACTIVITY_NEW_TASK, so it starts in a task of its own.
 */
package com.jw.lwp.aqua;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class WallpaperChooserListener implements DialogInterface.OnClickListener {
	final AquaActivity activity;
	
	WallpaperChooserListener(AquaActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String text = activity.getString(StringIds.f, activity.getString(StringIds.a));
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
		
		Intent intent = new Intent();
		intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
