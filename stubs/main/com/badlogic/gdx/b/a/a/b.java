/* Stand-in for com.badlogic.gdx.b.a.a.b, the obfuscated libGDX resolution file resolver. */
package com.badlogic.gdx.b.a.a;

import com.badlogic.gdx.h;

/**
 * Resolves a file name into the folder of the spec chosen for the screen ({@link #selectSpec}),
 * falling back to the plain file when that folder lacks it. Subclasses say where a spec's folder
 * lies.
 */
public abstract class b implements com.badlogic.gdx.b.a.e {
	private final com.badlogic.gdx.b.a.e base;
	private final c[] specs;

	public b(com.badlogic.gdx.b.a.e base, c[] specs) {
		this.base = base;
		this.specs = specs;
	}

	/**
	 * The largest spec that fits the screen height; the first spec when none does.
	 */
	public static c selectSpec(c[] specs) {
		// Only the height is compared in this stub; libGDX also compares the width, by
		// orientation.
		int height = h.b.f();
		c chosen = null;
		for (c spec : specs) {
			if (spec.b <= height && (chosen == null || spec.b > chosen.b)) chosen = spec;
		}
		return chosen != null ? chosen : specs[0];
	}

	@Override
	public com.badlogic.gdx.d.a a(String fileName) {
		com.badlogic.gdx.d.a plain = base.a(fileName);
		com.badlogic.gdx.d.a sized = base.a(this.a(plain, selectSpec(specs).suffix));
		return sized.exists() ? sized : plain;
	}

	/**
	 * The path of the file inside the folder for the spec suffix.
	 */
	protected abstract String a(com.badlogic.gdx.d.a file, String suffix);
}
