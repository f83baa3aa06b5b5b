/* Stand-in for the OpenGL ES 2.0 implementation behind com.badlogic.gdx.graphics.e (the libGDX backend's GL20); it draws nothing. */
package com.badlogic.gdx.graphics;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain GL that draws nothing: object ids come from a counter, every shader compiles and every
 * program links with an empty log, names in a program get locations numbered from 0 in the order
 * they are asked for, the version and renderer strings say that this is a stand-in, and the
 * limits are plain values (2048 for texture and renderbuffer sizes, 16 depth bits, 8 vertex
 * attributes and texture units). Every other call does nothing.
 */
public class GlStandIn implements e {
	private static final int GL_RENDERER = 7937;
	private static final int GL_VERSION = 7938;
	private static final int GL_MAX_TEXTURE_SIZE = 3379;
	private static final int GL_DEPTH_BITS = 3414;
	private static final int GL_MAX_RENDERBUFFER_SIZE = 34024;
	private static final int GL_MAX_VERTEX_ATTRIBS = 34921;
	private static final int GL_MAX_TEXTURE_IMAGE_UNITS = 34930;
	private static final int GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS = 35660;
	private static final int GL_COMPILE_STATUS = 35713;
	private static final int GL_LINK_STATUS = 35714;

	/**
	 * One counter serves all object kinds, so no id is handed out twice, even after deletion.
	 */
	private int nextId = 1;
	/** Locations by kind, program and name. */
	private final Map<String, Integer> locations = new HashMap<String, Integer>();
	/** Number of locations handed out by kind and program. */
	private final Map<String, Integer> locationCounts = new HashMap<String, Integer>();

	public GlStandIn() {
	}

	private void generate(int n, int[] ids, int offset) {
		for (int i = 0; i < n; i++) ids[offset + i] = nextId++;
	}

	/**
	 * A real GL gives -1 for a name that is not an active attribute or uniform of the linked
	 * program; here every name gets a location, so -1 never comes back.
	 */
	private int location(String kind, int program, String name) {
		String key = kind + program + "/" + name;
		Integer location = locations.get(key);
		if (location == null) {
			Integer count = locationCounts.get(kind + program);
			location = count == null ? 0 : count;
			locationCounts.put(kind + program, location + 1);
			locations.put(key, location);
		}
		return location;
	}

	@Override
	public void glActiveTexture(int texture) {
	}

	@Override
	public void glAttachShader(int program, int shader) {
	}

	@Override
	public void glBindFramebuffer(int target, int framebuffer) {
	}

	@Override
	public void glBindTexture(int target, int texture) {
	}

	@Override
	public void glBlendEquation(int mode) {
	}

	@Override
	public void glBlendFunc(int sfactor, int dfactor) {
	}

	@Override
	public void glClear(int mask) {
	}

	@Override
	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	@Override
	public void glCompileShader(int shader) {
	}

	@Override
	public void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data) {
	}

	@Override
	public int glCreateProgram() {
		return nextId++;
	}

	@Override
	public int glCreateShader(int type) {
		return nextId++;
	}

	@Override
	public void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {
	}

	@Override
	public void glDeleteProgram(int program) {
	}

	@Override
	public void glDeleteShader(int shader) {
	}

	@Override
	public void glDeleteTextures(int n, int[] textures, int offset) {
	}

	@Override
	public void glDisable(int cap) {
	}

	@Override
	public void glDisableVertexAttribArray(int index) {
	}

	@Override
	public void glDrawElements(int mode, int count, int type, Buffer indices) {
	}

	@Override
	public void glEnable(int cap) {
	}

	@Override
	public void glEnableVertexAttribArray(int index) {
	}

	@Override
	public void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
	}

	@Override
	public void glGenFramebuffers(int n, int[] framebuffers, int offset) {
		generate(n, framebuffers, offset);
	}

	@Override
	public void glGenTextures(int n, int[] textures, int offset) {
		generate(n, textures, offset);
	}

	@Override
	public int glGetAttribLocation(int program, String name) {
		return location("attribute", program, name);
	}

	/**
	 * Always GL_NO_ERROR.
	 */
	@Override
	public int glGetError() {
		return 0;
	}

	/**
	 * Writes the limit at the buffer's position; names without a limit here give 0.
	 */
	@Override
	public void glGetIntegerv(int pname, IntBuffer params) {
		int value;
		switch (pname) {
		case GL_MAX_TEXTURE_SIZE:
		case GL_MAX_RENDERBUFFER_SIZE:
			value = 2048;
			break;
		case GL_DEPTH_BITS:
			value = 16;
			break;
		case GL_MAX_VERTEX_ATTRIBS:
		case GL_MAX_TEXTURE_IMAGE_UNITS:
		case GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS:
			value = 8;
			break;
		default:
			value = 0;
		}
		params.put(params.position(), value);
	}

	@Override
	public String glGetProgramInfoLog(int program) {
		return "";
	}

	/**
	 * GL_LINK_STATUS is GL_TRUE; anything else is 0.
	 */
	@Override
	public void glGetProgramiv(int program, int pname, int[] params, int offset) {
		params[offset] = pname == GL_LINK_STATUS ? 1 : 0;
	}

	@Override
	public String glGetShaderInfoLog(int shader) {
		return "";
	}

	/**
	 * GL_COMPILE_STATUS is GL_TRUE; anything else is 0.
	 */
	@Override
	public void glGetShaderiv(int shader, int pname, int[] params, int offset) {
		params[offset] = pname == GL_COMPILE_STATUS ? 1 : 0;
	}

	/**
	 * The version and renderer say that this is a stand-in; other names give null.
	 */
	@Override
	public String glGetString(int name) {
		// A real GL also answers GL_VENDOR, GL_SHADING_LANGUAGE_VERSION and GL_EXTENSIONS; here
		// they give null.
		switch (name) {
		case GL_VERSION:
			return "OpenGL ES 2.0 stand-in (draws nothing)";
		case GL_RENDERER:
			return "GL stand-in";
		default:
			return null;
		}
	}

	@Override
	public int glGetUniformLocation(int program, String name) {
		return location("uniform", program, name);
	}

	@Override
	public void glLinkProgram(int program) {
	}

	@Override
	public void glShaderSource(int shader, String string) {
	}

	@Override
	public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
	}

	@Override
	public void glTexParameteri(int target, int pname, int param) {
	}

	@Override
	public void glUniform1f(int location, float x) {
	}

	@Override
	public void glUniform1i(int location, int x) {
	}

	@Override
	public void glUniform3f(int location, float x, float y, float z) {
	}

	@Override
	public void glUniform4f(int location, float x, float y, float z, float w) {
	}

	@Override
	public void glUniformMatrix3fv(int location, int count, boolean transpose, float[] value, int offset) {
	}

	@Override
	public void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
	}

	@Override
	public void glUseProgram(int program) {
	}

	@Override
	public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer pointer) {
	}

	@Override
	public void glViewport(int x, int y, int width, int height) {
	}
}
