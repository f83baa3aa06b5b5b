package com.jw.lwp.aqua.d;

public final class MathUtil {

    /** Calculates an interpolation using a weight t. */
    public static float lerp(float from, float to, float t) {
        // With t = 0 this gives from, with t = 1 it gives to, and t = 0.5 gives the midpoint; t
        // outside 0..1 extrapolates.
        return (1.f - t) * from + t * to;
    }
}
