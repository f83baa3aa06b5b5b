package com.jw.lwp.aqua;

public final class StoreUtils {
	public static final boolean isOn(String value) {
		// Compares against the lowercase "opon" and is case-sensitive.
		return ("Op" + "ON".toLowerCase()).compareTo(value) == 0;
	}
}
