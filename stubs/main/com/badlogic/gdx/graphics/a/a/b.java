/* Stand-in for com.badlogic.gdx.graphics.a.a.b, the obfuscated libGDX decal batch. */
package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.graphics.q;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collects decals and draws them through a group strategy ({@link f}), which groups, orders and
 * shades them. The shader gets the attributes a_position (3 floats), a_color (4 normalized
 * unsigned bytes, the packed colour) and a_texCoord0 (2 floats); each decal's texture is bound to
 * unit 0.
 */
public class b implements com.badlogic.gdx.utils.d {
	private static final int GL_TRIANGLES = 4;
	private static final int GL_UNSIGNED_BYTE = 5121;
	private static final int GL_UNSIGNED_SHORT = 5123;
	private static final int GL_FLOAT = 5126;
	/** Bytes per vertex: 6 floats. */
	private static final int STRIDE = 24;

	private f strategy;
	private final com.badlogic.gdx.utils.a queue = new com.badlogic.gdx.utils.a();
	private FloatBuffer vertices;
	private ShortBuffer indices;
	private int capacity = 0;

	/**
	 * Unlike libGDX's constructor, this one takes no strategy; a(f) must be called before a().
	 */
	public b() {
	}

	/**
	 * Sets the strategy for the next {@link #a()}.
	 */
	public void a(f strategy) {
		this.strategy = strategy;
	}

	/**
	 * Queues the decal for the next {@link #a()}; it must have a texture region.
	 */
	public void a(a decal) {
		queue.add(decal);
	}

	/**
	 * Draws the queued decals group by group, as the strategy says, and empties the queue.
	 */
	public void a() {
		Map<Integer, com.badlogic.gdx.utils.a> groups = new TreeMap<Integer, com.badlogic.gdx.utils.a>();
		for (int i = 0; i < queue.size(); i++) {
			a decal = (a) queue.get(i);
			int group = strategy.a(decal);
			if (!groups.containsKey(group)) groups.put(group, new com.badlogic.gdx.utils.a());
			groups.get(group).add(decal);
		}
		strategy.a();
		com.badlogic.gdx.graphics.glutils.k shader = strategy.c();
		for (Map.Entry<Integer, com.badlogic.gdx.utils.a> group : groups.entrySet()) {
			strategy.a(group.getKey(), group.getValue());
			draw(group.getValue(), shader);
			strategy.a(group.getKey());
		}
		strategy.b();
		queue.clear();
	}

	/**
	 * Draws the decals in order, one GL draw per run of decals that share a texture.
	 */
	private void draw(com.badlogic.gdx.utils.a decals, com.badlogic.gdx.graphics.glutils.k shader) {
		int start = 0;
		while (start < decals.size()) {
			q texture = ((a) decals.get(start)).region.getTexture();
			int end = start + 1;
			while (end < decals.size() && ((a) decals.get(end)).region.getTexture() == texture) end++;
			drawRun(decals, start, end, texture, shader);
			start = end;
		}
	}

	private void drawRun(com.badlogic.gdx.utils.a decals, int start, int end, q texture, com.badlogic.gdx.graphics.glutils.k shader) {
		int count = end - start;
		ensureCapacity(count);
		((Buffer) vertices).clear();
		for (int i = start; i < end; i++) {
			a decal = (a) decals.get(i);
			decal.a();
			vertices.put(decal.vertices);
		}
		texture.a(0);
		com.badlogic.gdx.graphics.e gl = com.badlogic.gdx.h.g;
		int position = shader.attributeLocation("a_position");
		int color = shader.attributeLocation("a_color");
		int texCoord = shader.attributeLocation("a_texCoord0");
		enable(gl, position, 3, GL_FLOAT, false, 0);
		enable(gl, color, 4, GL_UNSIGNED_BYTE, true, 3);
		enable(gl, texCoord, 2, GL_FLOAT, false, 4);
		((Buffer) indices).position(0);
		gl.glDrawElements(GL_TRIANGLES, count * 6, GL_UNSIGNED_SHORT, indices);
		if (position >= 0) gl.glDisableVertexAttribArray(position);
		if (color >= 0) gl.glDisableVertexAttribArray(color);
		if (texCoord >= 0) gl.glDisableVertexAttribArray(texCoord);
	}

	private void enable(com.badlogic.gdx.graphics.e gl, int location, int size, int type, boolean normalized, int floatOffset) {
		if (location < 0) return;
		((Buffer) vertices).position(floatOffset);
		gl.glEnableVertexAttribArray(location);
		gl.glVertexAttribPointer(location, size, type, normalized, STRIDE, vertices);
	}

	/**
	 * Makes the buffers hold at least the number of decals: 4 vertices and 6 indices (two
	 * triangles) each.
	 */
	private void ensureCapacity(int decals) {
		if (decals <= capacity) return;
		// The buffers grow to fit a whole run, where libGDX's batch keeps a fixed size (1000
		// decals by default) and draws a long run in pieces.
		capacity = Math.max(decals, 2 * capacity);
		vertices = ByteBuffer.allocateDirect(capacity * 4 * STRIDE).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(capacity * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < capacity; i++) {
			short first = (short) (4 * i);
			indices.put(first).put((short) (first + 1)).put((short) (first + 2));
			indices.put((short) (first + 2)).put((short) (first + 1)).put((short) (first + 3));
		}
	}

	/**
	 * Nothing to release: the buffers are plain memory.
	 */
	@Override
	public void a_() {
	}
}
