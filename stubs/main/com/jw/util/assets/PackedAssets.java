/* Stand-in for the maker's class com.jw.util.assets.PackedAssets (prepares packed assets), which is not available. */
package com.jw.util.assets;

/**
 * Prepares the app's assets before they are loaded.
 */
public final class PackedAssets {
	private PackedAssets() {
	}

	/**
	 * Nothing to unpack: the assets ship unpacked, under their own names.
	 */
	public static void process() {
	}
}
