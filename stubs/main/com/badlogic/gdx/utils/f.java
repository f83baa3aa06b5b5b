/* Stand-in for com.badlogic.gdx.utils.f, the obfuscated libGDX runtime exception. */
package com.badlogic.gdx.utils;

/**
 * Unchecked exception of the framework.
 */
public class f extends RuntimeException {
	public f(String message) {
		super(message);
	}

	public f(String message, Throwable cause) {
		super(message, cause);
	}
}
