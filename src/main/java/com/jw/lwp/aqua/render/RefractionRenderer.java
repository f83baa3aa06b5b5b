/*
 * Draws the scene's ripple mesh over the floor with the refractions shader and additive blending.
 * The shader and matrices are set up only when enabled, which is final, so a disabled instance
 * never draws. The offset matrix is built once from the near plane and the light direction, so
 * later changes to that direction do not reach it.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.math.Matrix4;
import com.jw.lwp.aqua.fish.ShadowRenderer;

public final class RefractionRenderer {
    final AquariumScene scene;
    final boolean enabled;
    private com.badlogic.gdx.graphics.glutils.k shader;
    private Matrix4 mvpMatrix;
    private Matrix4 offsetMatrix;
    private Matrix4 lightMatrix;

    public RefractionRenderer(AquariumScene scene, boolean enabled) {
        this.scene = scene;
        if ((this.enabled = enabled)) {
            this.shader = (com.badlogic.gdx.graphics.glutils.k)scene.resources.getAsset("data/shaders/Bottom/refractions", com.badlogic.gdx.graphics.glutils.k.class);
            this.mvpMatrix = new Matrix4();
            this.offsetMatrix = new Matrix4();
            this.offsetMatrix.a(0.0F, 0.0F, -scene.nearPlane);
            this.lightMatrix = new Matrix4();
            ShadowRenderer.setShadowMatrix(this.lightMatrix, new com.badlogic.gdx.math.l(scene.environment.lightDirection));
            this.offsetMatrix.b(this.lightMatrix);
        }

    }

    public final void render(com.badlogic.gdx.graphics.e gl, Matrix4 matrix, com.badlogic.gdx.graphics.a_2 camera) {
        if (this.enabled) {
            this.mvpMatrix.a(matrix);
            this.mvpMatrix.b(camera.f);
            this.mvpMatrix.b(this.offsetMatrix);
            // additive blending
            gl.glEnable(android.opengl.GLES20.GL_BLEND);
            // Source alpha is added to what the bottom pass drew, so this pass only brightens.
            // Blending is disabled afterwards for the passes that follow.
            gl.glBlendFunc(android.opengl.GLES20.GL_SRC_ALPHA, android.opengl.GLES20.GL_ONE);
            gl.glBlendEquation(android.opengl.GLES20.GL_FUNC_ADD);
            this.shader.d();
            this.shader.a("u_mvpMatrix", this.mvpMatrix);
            this.shader.a("u_fogDensityAtBottomNeg", this.scene.airAlpha);
            this.shader.a("u_fogColorAtBottom", this.scene.fogColor);
            this.shader.a("u_lightDiffuse", this.scene.environment.lightColor);
            this.scene.ripples.mesh.a(this.shader);
            com.badlogic.gdx.graphics.glutils.k.e();
            gl.glDisable(android.opengl.GLES20.GL_BLEND);
        }
    }
}
