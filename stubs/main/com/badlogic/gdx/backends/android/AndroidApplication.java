/* Stand-in for com.badlogic.gdx.backends.android.AndroidApplication, the libGDX Android activity. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Activity that runs a listener: created and sized when it is handed over, frames while the
 * activity is resumed, paused, resumed and disposed with the activity. Touches on the content
 * view go to the input processor.
 */
public class AndroidApplication extends Activity {
	private Host host = null;

	/**
	 * Starts the listener, sized to the window (the display when the window has no size yet).
	 * The configuration's flags are not read.
	 */
	public void a(com.badlogic.gdx.g listener, a config) {
		host = new Host(this);
		host.start(listener);
		// This stub uses a plain view without GL; libGDX's content view is a GL surface view.
		View view = new View(this);
		view.setOnTouchListener((touched, event) -> {
			host.touch(event);
			return true;
		});
		view.addOnLayoutChangeListener((laidOut, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> host.resize(right - left, bottom - top));
		setContentView(view);
		View decor = getWindow().getDecorView();
		int width = decor.getWidth();
		int height = decor.getHeight();
		if (width <= 0 || height <= 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}
		host.resize(width, height);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (host != null) host.resume();
	}

	@Override
	protected void onPause() {
		if (host != null) host.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (host != null) host.dispose();
		super.onDestroy();
	}
}
