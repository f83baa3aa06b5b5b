/* Stand-in for com.badlogic.gdx.backends.android.a, the obfuscated libGDX Android backend configuration. */
package com.badlogic.gdx.backends.android;

/**
 * Backend configuration. Its callers set the flags below, but nothing shows what they mean, and
 * the stand-in backend reads none of them.
 */
public class a {
	public boolean a = false;
	public boolean i = false;
	public boolean j = false;
	public boolean p = false;

	public a() {
	}
}
