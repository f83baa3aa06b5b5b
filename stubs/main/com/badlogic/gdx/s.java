/* Stand-in for com.badlogic.gdx.s, the obfuscated libGDX screen. */
package com.badlogic.gdx;

/**
 * A screen of a game ({@link g}), which forwards its lifecycle to the current screen.
 */
public interface s {
	/** The screen became the current one. */
	void show();

	/** Renders one frame; delta is the time since the previous frame in seconds. */
	void render(float delta);

	/** The screen stopped being the current one. */
	void hide();

	void pause();

	void resume();
}
