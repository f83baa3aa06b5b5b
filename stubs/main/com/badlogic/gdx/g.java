/* Stand-in for com.badlogic.gdx.g, the obfuscated libGDX game base (an application listener that owns a current screen). */
package com.badlogic.gdx;

/**
 * Application listener that owns a current screen and forwards the lifecycle to it. The backend
 * calls create, resize, render, pause, resume and dispose; the screen gets show, render(delta),
 * hide, pause and resume.
 */
public abstract class g {
	/** The current screen, or null. */
	private s screen = null;

	/**
	 * Create: called once by the backend, when the first surface size is known.
	 */
	public abstract void a();

	/**
	 * Resize to the surface size in pixels. Screens have no resize, so nothing is forwarded.
	 */
	public void a(int width, int height) {
	}

	/**
	 * Renders one frame: the current screen gets the seconds since the previous frame.
	 */
	public void b() {
		if (screen != null) screen.render(h.b.getDeltaTime());
	}

	/**
	 * Pause: forwarded to the current screen.
	 */
	public void c() {
		if (screen != null) screen.pause();
	}

	/**
	 * Resume: forwarded to the current screen.
	 */
	public void d() {
		if (screen != null) screen.resume();
	}

	/**
	 * Dispose: the current screen is hidden and let go, so a later screen change does not hide it
	 * again. Releasing the screen is the subclass's job.
	 */
	public void e() {
		// libGDX only hides the screen here and keeps it current.
		this.a((s) null);
	}

	/**
	 * Sets the current screen: the old one is hidden, the new one shown. Null leaves no screen.
	 */
	public void a(s screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (this.screen != null) this.screen.show();
	}
}
