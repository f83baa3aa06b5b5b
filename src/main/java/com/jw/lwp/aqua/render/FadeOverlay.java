/*
 * Draws a full-screen color quad whose alpha hides or reveals the scene over 0.7 seconds. fadeOut
 * and fadeIn start a fade, and render advances it each frame. Once the elapsed time is clamped at
 * 0.7, render hands off to setShown, which settles the state and, at the end of a fade-out, calls
 * the stored callback. In HIDDEN the quad is drawn fully opaque; in VISIBLE nothing is drawn.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.graphics.w;
import com.badlogic.gdx.graphics.x;

public final class FadeOverlay {
    private FadeCallback callback;
    private AquariumScene scene;
    private com.badlogic.gdx.graphics.glutils.k shader;
    private com.badlogic.gdx.graphics.j camera;
    private com.badlogic.gdx.graphics.h mesh;
    private float elapsed;
    private float alpha;
    private FadeState state;
    private com.badlogic.gdx.graphics.b color;
    private com.badlogic.gdx.graphics.b baseColor;

    public FadeOverlay(AquariumScene scene) {
        this.callback = null;
        this.scene = scene;
        this.shader = (com.badlogic.gdx.graphics.glutils.k)scene.resources.getAsset("data/shaders/FadeScreen/fade", com.badlogic.gdx.graphics.glutils.k.class);
        // This runs before state is assigned, so state is null here: it becomes HIDDEN with no
        // callback to fire. The lines below then override it to VISIBLE with alpha 0.
        this.setShown(false);
        this.camera = new com.badlogic.gdx.graphics.j();
        this.camera.b(1.0F, 1.0F);
        x attributes = new x(new w[]{new w(0, 3, "a_position")});
        this.mesh = MeshFactory.createGridMesh(new com.badlogic.gdx.math.k(0.0F, 0.0F), new com.badlogic.gdx.math.k(1.0F, 1.0F), attributes);
        this.state = FadeState.VISIBLE;
        this.alpha = 0.0F;
        this.elapsed = 0.0F;
        this.baseColor = com.badlogic.gdx.graphics.b.c;
        this.color = new com.badlogic.gdx.graphics.b(this.baseColor);
    }

    public final void dispose() {
        this.mesh.a_();
        this.scene.resources.b("data/shaders/FadeScreen/fade");
    }

    public final void render(com.badlogic.gdx.graphics.e gl, float delta) {
        if (this.state != FadeState.VISIBLE) {
            if (this.state == FadeState.FADING_IN || this.state == FadeState.FADING_OUT) {
                // Elapsed is clamped to exactly 0.7F below, so this equality holds on the frame
                // after the fade reaches its end. FADING_IN then settles as VISIBLE and FADING_OUT
                // as HIDDEN.
                if (this.elapsed == 0.7F) {
                    this.setShown(this.state == FadeState.FADING_IN);
                } else {
                    this.elapsed += delta;
                    if (this.elapsed > 0.7F) {
                        this.elapsed = 0.7F;
                    }

                    // A fade-out with delta 0.3 gives elapsed 0.3, 0.6, 0.7 and alpha about 0.43,
                    // 0.86, 1.0; a fade-in inverts this to 0.57, 0.14, 0.0.
                    this.alpha = this.elapsed / 0.7F;
                    if (this.state == FadeState.FADING_IN) {
                        this.alpha = 1.0F - this.alpha;
                    }

                    this.alpha = com.badlogic.gdx.math.c.a(this.alpha, 0.0F, 1.0F);
                }
            }

            this.color.a(this.baseColor);
            this.color.s = this.alpha;
            // Standard alpha blending means alpha 0 leaves the scene unchanged and alpha 1 covers
            // it with the color. Blending is turned off again after the draw.
            gl.glEnable(android.opengl.GLES20.GL_BLEND);
            gl.glBlendFunc(android.opengl.GLES20.GL_SRC_ALPHA, android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA);
            gl.glBlendEquation(android.opengl.GLES20.GL_FUNC_ADD);
            this.shader.d();
            this.shader.a("u_mvpMatrix", this.camera.f);
            this.shader.a("u_color", this.color);
            this.mesh.a(this.shader);
            com.badlogic.gdx.graphics.glutils.k.e();
            gl.glDisable(android.opengl.GLES20.GL_BLEND);
        }
    }

    public final void fadeOut(FadeCallback callback) {
        this.state = FadeState.FADING_OUT;
        this.alpha = 1.0F;
        this.elapsed = 0.0F;
        this.callback = callback;
    }

    public final void setShown(boolean shown) {
        if (shown && this.state != FadeState.VISIBLE) {
            this.state = FadeState.VISIBLE;
            this.alpha = 0.0F;
            this.elapsed = 0.0F;
        } else if (!shown && this.state != FadeState.HIDDEN) {
            this.state = FadeState.HIDDEN;
            this.alpha = 1.0F;
            this.elapsed = 0.0F;
            if (this.callback != null) {
                this.callback.onFadeComplete(this.scene);
            }
        }

        // The callback is cleared on every call, so it fires at most once. A fade-in that
        // completes drops a pending fade-out callback without calling it.
        this.callback = null;
    }

    public final void fadeIn() {
        this.state = FadeState.FADING_IN;
        this.alpha = 0.0F;
        this.elapsed = 0.0F;
    }
}
