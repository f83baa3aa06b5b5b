/* Stand-in for com.badlogic.gdx.graphics.glutils.b, the obfuscated libGDX ETC1 texture data. */
package com.badlogic.gdx.graphics.glutils;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;

/**
 * Texture data read from a ".tex" file: gzip of an int length (big-endian) and that many bytes,
 * a 16-byte PKM header followed by the ETC1 blocks. The file is read when the data is made.
 */
public class b implements com.badlogic.gdx.graphics.u {
	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_ETC1_RGB8_OES = 36196;
	private static final int PKM_HEADER_SIZE = 16;

	private final int width;
	private final int height;
	private final ByteBuffer blocks;

	/**
	 * Reads the file; throws when it can't be read or holds no PKM 1.0 ETC1 image. Mipmaps are
	 * never made here, so the flag (the code passes false) changes nothing.
	 */
	public b(com.badlogic.gdx.d.a file, boolean useMipMaps) {
		byte[] content;
		try {
			DataInputStream in = new DataInputStream(new GZIPInputStream(file.read()));
			try {
				content = new byte[in.readInt()];
				in.readFully(content);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.f("Couldn't read ETC1 texture data: " + file.f(), e);
		}
		ByteBuffer header = ByteBuffer.wrap(content).order(ByteOrder.BIG_ENDIAN);
		if (content.length < PKM_HEADER_SIZE || !new String(content, 0, 6).equals("PKM 10") || header.getShort(6) != 0) {
			throw new com.badlogic.gdx.utils.f("Not a PKM 1.0 ETC1 image: " + file.f());
		}
		this.width = header.getShort(12) & 0xffff;
		this.height = header.getShort(14) & 0xffff;
		this.blocks = ByteBuffer.allocateDirect(content.length - PKM_HEADER_SIZE);
		this.blocks.put(content, PKM_HEADER_SIZE, content.length - PKM_HEADER_SIZE);
		((Buffer) this.blocks).flip();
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
		// libGDX decodes to RGB pixels when the GL lacks ETC1 support; this stub always uploads
		// the compressed blocks.
		com.badlogic.gdx.h.g.glCompressedTexImage2D(GL_TEXTURE_2D, 0, GL_ETC1_RGB8_OES, width, height, 0, blocks.remaining(), blocks);
	}
}
