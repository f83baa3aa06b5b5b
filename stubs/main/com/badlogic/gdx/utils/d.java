/* Stand-in for com.badlogic.gdx.utils.d, the obfuscated libGDX disposable. */
package com.badlogic.gdx.utils;

/**
 * Something that holds resources (GL objects, buffers) to be released when it is no longer used.
 */
public interface d {
	/**
	 * Releases the resources; the object is not used afterwards.
	 */
	void a_();
}
