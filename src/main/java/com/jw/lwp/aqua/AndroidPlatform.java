package com.jw.lwp.aqua;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

/**
 * Supplies platform values: SDK level, and the wallpaper's desired minimum height from getMin and
 * width from getMax.
 */
public final class AndroidPlatform implements ValueSource {
	Context context = null;
	
	public AndroidPlatform(Context context) {
		this.context = context;
	}

	@Override
	public final boolean isEnabled() {
		// Applies the default preferences, then always reports true.
		AquaLiveWallpaperService.applyDefaultPreferences(context, true);
		return true;
	}

	@Override
	public final int getValue() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public final int getMin() {
		return WallpaperManager.getInstance(context).getDesiredMinimumHeight();
	}

	@Override
	public final int getMax() {
		return WallpaperManager.getInstance(context).getDesiredMinimumWidth();
	}
}
