/* Stand-in for com.badlogic.gdx.b.a.a.c, the obfuscated libGDX resolution spec. */
package com.badlogic.gdx.b.a.a;

/**
 * A screen size from which a folder of asset variants is used, with the suffix naming that
 * folder.
 */
public class c {
	/** Least screen width for the spec: the one size given. */
	public final int a;
	/** Least screen height for the spec: the one size given. */
	public final int b;
	/** Suffix of the folder that holds the variants; empty for the plain files. */
	public final String suffix;

	/**
	 * One size sets both here; libGDX takes width and height apart.
	 */
	public c(int size, String suffix) {
		this.a = size;
		this.b = size;
		this.suffix = suffix;
	}
}
