/*
 * Notified by FadeOverlay when a fade-out ends, with the overlay's scene.
 */
package com.jw.lwp.aqua.render;

public interface FadeCallback {
    void onFadeComplete(AquariumScene scene);
}
