/* Stand-in for com.badlogic.gdx.b.a.e, the obfuscated libGDX file name resolver. */
package com.badlogic.gdx.b.a;

/**
 * Maps an asset's file name to a file handle.
 */
public interface e {
	com.badlogic.gdx.d.a a(String fileName);
}
