/* Stand-in for com.badlogic.gdx.p, the obfuscated libGDX input processor. */
package com.badlogic.gdx;

/**
 * Receives touch events; x and y are surface pixels with y growing downward. Each method returns
 * true when it handled the event.
 */
public interface p {
	/** A pointer went down. */
	boolean a(int x, int y, int pointer);

	/** A pointer went up. */
	boolean b(int x, int y, int pointer);

	/** A pointer that is down moved. */
	boolean c(int x, int y, int pointer);
}
