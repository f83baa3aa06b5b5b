/* Stand-in for com.badlogic.gdx.graphics.h, the obfuscated libGDX mesh. */
package com.badlogic.gdx.graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Vertices laid out as its {@link x} says, and indices of triangles, kept in buffers and drawn
 * through GL.
 */
public class h implements com.badlogic.gdx.utils.d {
	private static final int GL_TRIANGLES = 4;
	private static final int GL_UNSIGNED_SHORT = 5123;
	private static final int GL_FLOAT = 5126;

	private final x attributes;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;

	/**
	 * A mesh with room for the numbers of vertices and indices. Whether it is static makes no
	 * difference here: the buffers are kept in memory and handed to GL at every draw.
	 */
	public h(boolean isStatic, int maxVertices, int maxIndices, x attributes) {
		this.attributes = attributes;
		this.vertices = ByteBuffer.allocateDirect(maxVertices * attributes.a).order(ByteOrder.nativeOrder()).asFloatBuffer();
		this.indices = ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		((Buffer) this.vertices).limit(0);
		((Buffer) this.indices).limit(0);
	}

	/**
	 * Replaces the indices.
	 */
	public void a(short[] indices) {
		((Buffer) this.indices).clear();
		this.indices.put(indices);
		((Buffer) this.indices).flip();
	}

	/**
	 * Replaces the vertices.
	 */
	public void a(float[] vertices) {
		((Buffer) this.vertices).clear();
		this.vertices.put(vertices);
		((Buffer) this.vertices).flip();
	}

	/**
	 * Copies the current vertices into the start of the array.
	 */
	public void b(float[] vertices) {
		this.vertices.get(vertices, 0, this.vertices.limit());
		((Buffer) this.vertices).rewind();
	}

	/**
	 * Draws the triangles with the shader, which must already be in use: each attribute goes to
	 * the shader attribute of its name.
	 */
	public void a(com.badlogic.gdx.graphics.glutils.k shader) {
		e gl = com.badlogic.gdx.h.g;
		int stride = attributes.a;
		for (w attribute : attributes.attributes) {
			int location = shader.attributeLocation(attribute.alias);
			if (location < 0) continue;
			((Buffer) vertices).position(attribute.c / 4);
			gl.glEnableVertexAttribArray(location);
			gl.glVertexAttribPointer(location, attribute.b, GL_FLOAT, false, stride, vertices);
		}
		((Buffer) vertices).position(0);
		gl.glDrawElements(GL_TRIANGLES, indices.limit(), GL_UNSIGNED_SHORT, indices);
		for (w attribute : attributes.attributes) {
			int location = shader.attributeLocation(attribute.alias);
			if (location >= 0) gl.glDisableVertexAttribArray(location);
		}
	}

	/**
	 * Nothing to release: the buffers are plain memory.
	 */
	@Override
	public void a_() {
	}
}
