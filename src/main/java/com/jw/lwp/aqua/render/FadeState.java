/*
 * Phases of FadeOverlay: HIDDEN draws it opaque, VISIBLE skips drawing it.
 */
package com.jw.lwp.aqua.render;

public enum FadeState {
    HIDDEN,
    FADING_IN,
    VISIBLE,
    FADING_OUT
}
