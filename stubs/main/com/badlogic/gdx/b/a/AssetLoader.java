/* Stand-in for the libGDX asset loader base that the obfuscated code never names (the common base of com.badlogic.gdx.b.a.k and com.badlogic.gdx.b.a.n). */
package com.badlogic.gdx.b.a;

/**
 * Loads the assets of one class for the asset manager, finding their files through a resolver.
 */
public abstract class AssetLoader {
	private final e resolver;

	public AssetLoader(e resolver) {
		this.resolver = resolver;
	}

	/**
	 * The file for a file name, through this loader's resolver.
	 */
	public com.badlogic.gdx.d.a a(String fileName) {
		return resolver.a(fileName);
	}

	/**
	 * Loads the asset and returns it; failures are thrown.
	 */
	public abstract Object a(com.badlogic.gdx.b.f manager, String fileName, com.badlogic.gdx.b.c params);
}
