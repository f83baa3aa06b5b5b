/* Stand-in for com.badlogic.gdx.graphics.glutils.c, the obfuscated libGDX image-file texture data. */
package com.badlogic.gdx.graphics.glutils;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

/**
 * Texture data read from a ".cim" file: gzip of the ints width, height and format (big-endian),
 * then the pixels row by row; format 4 is RGBA8888, 4 bytes per pixel in the order R, G, B, A.
 * The file is read when the data is made.
 */
public class c implements com.badlogic.gdx.graphics.u {
	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_RGBA = 6408;
	private static final int GL_UNSIGNED_BYTE = 5121;
	private static final int FORMAT_RGBA8888 = 4;

	private final int width;
	private final int height;
	private final ByteBuffer pixels;

	/**
	 * Reads the file; throws when it can't be read or its format is not RGBA8888. The code
	 * passes null for the image and the format and false for the flag: the file is always read as
	 * it is, and mipmaps are never made here.
	 */
	public c(com.badlogic.gdx.d.a file, com.badlogic.gdx.graphics.l pixmap, com.badlogic.gdx.graphics.n format, boolean useMipMaps) {
		byte[] content;
		try {
			DataInputStream in = new DataInputStream(new GZIPInputStream(file.read()));
			try {
				this.width = in.readInt();
				this.height = in.readInt();
				// libGDX reads a .cim file of any pixmap format; this stub accepts only RGBA8888.
				if (in.readInt() != FORMAT_RGBA8888) throw new com.badlogic.gdx.utils.f("Not an RGBA8888 image: " + file.f());
				content = new byte[width * height * 4];
				in.readFully(content);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.f("Couldn't read image texture data: " + file.f(), e);
		}
		this.pixels = ByteBuffer.allocateDirect(content.length);
		this.pixels.put(content);
		((Buffer) this.pixels).flip();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void upload() {
		com.badlogic.gdx.h.g.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, pixels);
	}
}
