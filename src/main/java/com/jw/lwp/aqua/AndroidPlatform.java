/*
 * Answers ValueSource queries from Android: the SDK level comes from Build, and the wallpaper's
 * desired minimum width and height come from a WallpaperManager looked up on each call. A restore
 * request is passed to AquaLiveWallpaperService.applyDefaultPreferences, and true is returned once
 * that call returns. TrueWaterRenderer reads the sizes from here for maxWidth and maxHeight.
 */
package com.jw.lwp.aqua;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

/**
 * Supplies platform values: SDK level, and the wallpaper's desired minimum height and width.
 */
public final class AndroidPlatform implements ValueSource {
	Context context = null;
	
	public AndroidPlatform(Context context) {
		this.context = context;
	}

	@Override
	public final boolean restoreDefaultPreferences() {
		AquaLiveWallpaperService.applyDefaultPreferences(context, true);
		return true;
	}

	@Override
	public final int getSdkLevel() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public final int getDesiredMinimumHeight() {
		return WallpaperManager.getInstance(context).getDesiredMinimumHeight();
	}

	@Override
	public final int getDesiredMinimumWidth() {
		return WallpaperManager.getInstance(context).getDesiredMinimumWidth();
	}
}
