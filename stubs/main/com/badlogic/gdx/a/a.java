/* Stand-in for com.badlogic.gdx.a.a, the obfuscated libGDX live-wallpaper listener. */
package com.badlogic.gdx.a;

/**
 * Optional callbacks of a listener run by the live wallpaper service.
 */
public interface a {
	/**
	 * The home screen scrolled: offsets in 0..1 (0.5 is the centre) and the offset steps per
	 * home screen page.
	 */
	void a(float offsetX, float offsetY, float scaleX, float scaleY);

	/**
	 * The wallpaper became visible; the flag says whether it shows as a preview.
	 */
	void a(boolean preview);
}
