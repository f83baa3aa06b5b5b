/* Stand-in for com.badlogic.gdx.d.a, the obfuscated libGDX file handle. */
package com.badlogic.gdx.d;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file by path: internal files are the app's Android assets, local files live in the app's files
 * directory. Read failures throw the library's runtime exception.
 */
public class a {
	private final Context context;
	private final String path;
	private final boolean internal;

	public a(Context context, String path, boolean internal) {
		this.context = context;
		this.path = path;
		this.internal = internal;
	}

	/**
	 * The path of the parent directory; empty for a file at the top.
	 */
	public String a() {
		int slash = path.lastIndexOf('/');
		return slash < 0 ? "" : path.substring(0, slash);
	}

	/**
	 * The file name with its extension.
	 */
	public String f() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The length in bytes.
	 */
	public long d() {
		if (!internal) return new File(context.getFilesDir(), path).length();
		long length = 0;
		byte[] buffer = new byte[4096];
		InputStream in = this.read();
		try {
			for (int count; (count = in.read(buffer)) > 0; ) length += count;
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.f("Cannot read " + path, e);
		} finally {
			close(in);
		}
		return length;
	}

	/**
	 * Reads the first length bytes of the file into the buffer.
	 */
	public void a(byte[] buffer, int length) {
		InputStream in = this.read();
		try {
			for (int offset = 0, count; offset < length; offset += count) {
				count = in.read(buffer, offset, length - offset);
				if (count < 0) throw new IOException("File shorter than " + length + " bytes");
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.f("Cannot read " + path, e);
		} finally {
			close(in);
		}
	}

	/**
	 * Opens the file for reading; the caller closes the stream.
	 */
	public InputStream read() {
		try {
			if (internal) return context.getAssets().open(path);
			return new FileInputStream(new File(context.getFilesDir(), path));
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.f("Cannot open " + path, e);
		}
	}

	/**
	 * True when the file can be opened.
	 */
	public boolean exists() {
		if (!internal) return new File(context.getFilesDir(), path).exists();
		try {
			context.getAssets().open(path).close();
			return true;
		} catch (IOException e) {
			// An asset directory counts as missing here; libGDX treats one it can list as
			// existing.
			return false;
		}
	}

	private static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
		}
	}
}
