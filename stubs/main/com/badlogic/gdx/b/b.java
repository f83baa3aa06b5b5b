/* Stand-in for com.badlogic.gdx.b.b, the obfuscated libGDX asset error listener. */
package com.badlogic.gdx.b;

/**
 * Told by the asset manager ({@link f}) when an asset fails to load.
 */
public interface b {
	void a(String fileName, Class type, Throwable error);
}
