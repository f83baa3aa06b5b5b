/* Stand-in for com.badlogic.gdx.graphics.glutils.k, the obfuscated libGDX shader program. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.l;
import java.util.HashMap;
import java.util.Map;

/**
 * GL shader program made from a vertex and a fragment shader source. Uniforms are set by name.
 */
public class k implements com.badlogic.gdx.utils.d {
	private static final int GL_FRAGMENT_SHADER = 35632;
	private static final int GL_VERTEX_SHADER = 35633;
	private static final int GL_COMPILE_STATUS = 35713;
	private static final int GL_LINK_STATUS = 35714;

	/**
	 * When true, setting a uniform that the program lacks throws; when false it is ignored.
	 */
	public static boolean a = true;

	private int program;
	private final int vertexShader;
	private final int fragmentShader;
	private final boolean compiled;
	private String log = "";
	private final Map<String, Integer> uniforms = new HashMap<String, Integer>();

	/**
	 * Compiles both shaders and links them; {@link #c()} tells whether that worked and
	 * {@link #a()} gives the log.
	 */
	public k(String vertexSource, String fragmentSource) {
		com.badlogic.gdx.graphics.e gl = com.badlogic.gdx.h.g;
		vertexShader = compile(GL_VERTEX_SHADER, vertexSource, "Vertex shader");
		fragmentShader = compile(GL_FRAGMENT_SHADER, fragmentSource, "Fragment shader");
		program = gl.glCreateProgram();
		gl.glAttachShader(program, vertexShader);
		gl.glAttachShader(program, fragmentShader);
		// Links even when a shader failed to compile, whereas libGDX skips linking then.
		gl.glLinkProgram(program);
		int[] status = new int[1];
		gl.glGetProgramiv(program, GL_LINK_STATUS, status, 0);
		if (status[0] == 0) log += "Program: " + gl.glGetProgramInfoLog(program) + "\n";
		compiled = log.length() == 0;
	}

	private int compile(int type, String source, String name) {
		com.badlogic.gdx.graphics.e gl = com.badlogic.gdx.h.g;
		int shader = gl.glCreateShader(type);
		gl.glShaderSource(shader, source);
		gl.glCompileShader(shader);
		int[] status = new int[1];
		gl.glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) log += name + ": " + gl.glGetShaderInfoLog(shader) + "\n";
		return shader;
	}

	/**
	 * True when both shaders compiled and the program linked.
	 */
	public boolean c() {
		return compiled;
	}

	/**
	 * The compile and link log; empty when all went well.
	 */
	public String a() {
		return log;
	}

	/**
	 * Makes this program the current one.
	 */
	public void d() {
		com.badlogic.gdx.h.g.glUseProgram(program);
	}

	/**
	 * Leaves no program current.
	 */
	public static void e() {
		com.badlogic.gdx.h.g.glUseProgram(0);
	}

	/**
	 * The location of the vertex attribute of that name, or -1 if the program lacks it.
	 */
	public int attributeLocation(String name) {
		return com.badlogic.gdx.h.g.glGetAttribLocation(program, name);
	}

	private int uniform(String name) {
		Integer location = uniforms.get(name);
		if (location == null) {
			location = com.badlogic.gdx.h.g.glGetUniformLocation(program, name);
			uniforms.put(name, location);
		}
		if (location < 0 && a) throw new com.badlogic.gdx.utils.f("No uniform named " + name + " in the shader");
		return location;
	}

	/**
	 * Sets the mat4 uniform.
	 */
	public void a(String name, Matrix4 value) {
		com.badlogic.gdx.h.g.glUniformMatrix4fv(uniform(name), 1, false, value.b, 0);
	}

	/**
	 * Sets the int uniform (also a sampler's texture unit).
	 */
	public void a(String name, int value) {
		com.badlogic.gdx.h.g.glUniform1i(uniform(name), value);
	}

	/**
	 * Sets the float uniform.
	 */
	public void a(String name, float value) {
		com.badlogic.gdx.h.g.glUniform1f(uniform(name), value);
	}

	/**
	 * Sets the vec4 uniform to red, green, blue, alpha.
	 */
	public void a(String name, b value) {
		com.badlogic.gdx.h.g.glUniform4f(uniform(name), value.p, value.q, value.r, value.s);
	}

	/**
	 * Sets the vec3 uniform.
	 */
	public void a(String name, l value) {
		com.badlogic.gdx.h.g.glUniform3f(uniform(name), value.a, value.b, value.c);
	}

	/**
	 * Sets the mat3 uniform.
	 */
	public void a(String name, g value) {
		com.badlogic.gdx.h.g.glUniformMatrix3fv(uniform(name), 1, false, value.values, 0);
	}

	/**
	 * Deletes the program and its shaders.
	 */
	@Override
	public void a_() {
		// libGDX first sets no program current here; this leaves the current program as it is.
		com.badlogic.gdx.graphics.e gl = com.badlogic.gdx.h.g;
		gl.glDeleteShader(vertexShader);
		gl.glDeleteShader(fragmentShader);
		gl.glDeleteProgram(program);
		program = 0;
	}
}
