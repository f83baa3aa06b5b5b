/* Stand-in for com.badlogic.gdx.graphics.g2d.h, the obfuscated libGDX 2D sprite batch. */
package com.badlogic.gdx.graphics.g2d;

/**
 * 2D sprite batch. The code creates and disposes one but never draws with it, so it holds
 * nothing.
 */
public class h implements com.badlogic.gdx.utils.d {
	public h() {
	}

	@Override
	public void a_() {
	}
}
