/* Stand-in for com.badlogic.gdx.b.a.n, the obfuscated libGDX texture loader. */
package com.badlogic.gdx.b.a;

import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.u;

/**
 * Loads textures: a resolved file named ".tex" is read as ETC1 texture data, any other file as
 * image data.
 */
public class n extends AssetLoader {
	public n(e resolver) {
		super(resolver);
	}

	@Override
	public Object a(com.badlogic.gdx.b.f manager, String fileName, com.badlogic.gdx.b.c params) {
		com.badlogic.gdx.d.a file = this.a(fileName);
		u data;
		// ETC1 is picked by .tex here; libGDX picks it by .etc1.
		if (file.f().endsWith(".tex")) {
			data = new com.badlogic.gdx.graphics.glutils.b(file, false);
		} else {
			data = new com.badlogic.gdx.graphics.glutils.c(file, null, null, false);
		}
		return new q(data);
	}
}
