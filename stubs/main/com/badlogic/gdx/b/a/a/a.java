/* Stand-in for com.badlogic.gdx.b.a.a.a, the obfuscated libGDX internal file resolver. */
package com.badlogic.gdx.b.a.a;

import com.badlogic.gdx.h;

/**
 * Resolves file names to files shipped with the app (Android assets).
 */
public class a implements com.badlogic.gdx.b.a.e {
	public a() {
	}

	@Override
	public com.badlogic.gdx.d.a a(String fileName) {
		return h.e.internal(fileName);
	}
}
