/* Stand-in for com.badlogic.gdx.graphics.e, the obfuscated libGDX OpenGL ES 2.0 interface (GL20). */
package com.badlogic.gdx.graphics;

import java.nio.Buffer;
import java.nio.IntBuffer;

/**
 * The OpenGL ES 2.0 functions that the code and this stand-in call, under their GL names. The one
 * implementation is {@link GlStandIn}, which draws nothing.
 */
public interface e {
	/**
	 * Only the OpenGL ES 2.0 functions listed here are declared in this stub, unlike libGDX's
	 * GL20, which declares the full function set, so code that calls any other GL function will
	 * not compile against it.
	 */
	void glActiveTexture(int texture);

	void glAttachShader(int program, int shader);

	void glBindFramebuffer(int target, int framebuffer);

	void glBindTexture(int target, int texture);

	void glBlendEquation(int mode);

	void glBlendFunc(int sfactor, int dfactor);

	void glClear(int mask);

	void glClearColor(float red, float green, float blue, float alpha);

	void glCompileShader(int shader);

	void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data);

	int glCreateProgram();

	int glCreateShader(int type);

	void glDeleteFramebuffers(int n, int[] framebuffers, int offset);

	void glDeleteProgram(int program);

	void glDeleteShader(int shader);

	void glDeleteTextures(int n, int[] textures, int offset);

	void glDisable(int cap);

	void glDisableVertexAttribArray(int index);

	void glDrawElements(int mode, int count, int type, Buffer indices);

	void glEnable(int cap);

	void glEnableVertexAttribArray(int index);

	void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level);

	void glGenFramebuffers(int n, int[] framebuffers, int offset);

	void glGenTextures(int n, int[] textures, int offset);

	int glGetAttribLocation(int program, String name);

	int glGetError();

	void glGetIntegerv(int pname, IntBuffer params);

	String glGetProgramInfoLog(int program);

	void glGetProgramiv(int program, int pname, int[] params, int offset);

	String glGetShaderInfoLog(int shader);

	void glGetShaderiv(int shader, int pname, int[] params, int offset);

	String glGetString(int name);

	int glGetUniformLocation(int program, String name);

	void glLinkProgram(int program);

	void glShaderSource(int shader, String string);

	void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels);

	void glTexParameteri(int target, int pname, int param);

	void glUniform1f(int location, float x);

	void glUniform1i(int location, int x);

	void glUniform3f(int location, float x, float y, float z);

	void glUniform4f(int location, float x, float y, float z, float w);

	void glUniformMatrix3fv(int location, int count, boolean transpose, float[] value, int offset);

	void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset);

	void glUseProgram(int program);

	void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer pointer);

	void glViewport(int x, int y, int width, int height);
}
