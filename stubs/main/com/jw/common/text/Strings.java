/* Stand-in for the maker's class com.jw.common.text.Strings (text helpers), which is not available. */
package com.jw.common.text;

import java.nio.charset.Charset;

/**
 * Text helpers.
 */
public final class Strings {
	private Strings() {
	}

	/**
	 * The asset path for a file name: the name itself, since assets ship under their own names.
	 */
	public static String toAssetPath(String fileName) {
		return fileName;
	}

	/**
	 * Decodes the first length bytes in the named charset.
	 */
	public static String fromBytes(byte[] bytes, int length, String charset) {
		return new String(bytes, 0, length, Charset.forName(charset));
	}
}
