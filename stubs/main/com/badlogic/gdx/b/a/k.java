/* Stand-in for com.badlogic.gdx.b.a.k, the obfuscated libGDX synchronous asset loader. */
package com.badlogic.gdx.b.a;

/**
 * Loader that loads its asset in one call, {@link #a(com.badlogic.gdx.b.f, String, com.badlogic.gdx.b.c)}.
 */
public abstract class k extends AssetLoader {
	public k(e resolver) {
		super(resolver);
	}

	/**
	 * The assets this one depends on, or null for none.
	 */
	public abstract com.badlogic.gdx.utils.a a(String fileName, com.badlogic.gdx.b.c params);
}
