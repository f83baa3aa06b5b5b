/*
 * Each frame calls bind, clears color and depth, and runs four passes that share one transform,
 * built from the target's projection, plus the scene's buffer camera. It then calls unbind.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.math.Matrix4;

/**
 * Renders the bottom, refractions, shadows and fish into its own target each frame.
 */
public final class SceneRenderer extends RenderTarget {
    private final AquariumScene scene;
    public final com.badlogic.gdx.graphics.a_2 camera;
    private Matrix4 transform;

    public SceneRenderer(AquariumScene scene, float width, float height) {
        super(width, height);
        this.scene = scene;
        this.camera = scene.bufferCamera;
        this.transform = new Matrix4();
    }

    @Override
    public final void release() {
        super.release();
    }

    public final void renderFrame(com.badlogic.gdx.graphics.e gl, float delta) {
        this.bind();
        gl.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT | android.opengl.GLES20.GL_DEPTH_BUFFER_BIT);
        this.transform.a(super.projection);
        // The bottom is drawn first so that the additive refraction pass and the later passes land
        // on top of it.
        this.scene.bottomRenderer.render(this.transform, this.camera);
        this.scene.refractionRenderer.render(gl, this.transform, this.camera);
        this.scene.shadowRenderer.render(this.transform, this.camera);
        this.scene.fishSchool.render(delta, this.transform, this.camera);
        this.unbind();
    }
}
