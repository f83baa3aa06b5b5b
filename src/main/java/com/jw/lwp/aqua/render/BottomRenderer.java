/*
 * Draws the aquarium floor: one textured quad from the origin to scene.virtualSize, shaded with
 * the bottom shader and the scene's fog values. The constructor gets the mesh, background texture
 * and shader from scene.resources. render draws them with a transform built from the caller's
 * matrix and the camera's matrix. release hands the same resources back, so it belongs after the
 * last render.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.graphics.w;
import com.badlogic.gdx.graphics.x;
import com.badlogic.gdx.math.Matrix4;

public final class BottomRenderer {
    AquariumScene scene;
    private com.badlogic.gdx.graphics.h mesh;
    public q texture;
    private com.badlogic.gdx.graphics.glutils.k shader;
    private Matrix4 transform;
    private boolean usingFallbackTexture = false;

    public BottomRenderer(AquariumScene scene) {
        this.scene = scene;
        this.mesh = MeshFactory.createGridMesh(new com.badlogic.gdx.math.k(0.0F, 0.0F), new com.badlogic.gdx.math.k(scene.virtualSize.a, scene.virtualSize.b), new x(new w[]{new w(0, 3, "a_position"), new w(3, 2, "a_texCoord0")}));
        // A custom image is fetched by its stored path; otherwise the bundled background asset
        // named by the settings is loaded.
        if (scene.wallpaperSettings.bgUseCustomImage) {
            this.texture = scene.resources.obtainCustomBg(scene.wallpaperSettings.bgCustomPath);
        } else {
            this.texture = (q)scene.resources.getAsset(scene.wallpaperSettings.getBackgroundPath(), q.class);
        }

        // Either lookup may yield null; the blank texture then stands in, and the flag tells
        // release to return it as well.
        if (this.texture == null) {
            this.texture = scene.resources.obtainBlankTexture();
            this.usingFallbackTexture = true;
        }

        this.texture.a(s.Linear, s.Linear);
        this.shader = (com.badlogic.gdx.graphics.glutils.k)scene.resources.getAsset("data/shaders/Bottom/bottom", com.badlogic.gdx.graphics.glutils.k.class);
        this.transform = new Matrix4();
    }

    public final void release() {
        this.mesh.a_();
        // The same setting picks the branch as in the constructor, so the background path is
        // handed back even when the blank fallback was used.
        if (this.scene.wallpaperSettings.bgUseCustomImage) {
            this.scene.resources.releaseCustomBg();
        } else {
            this.scene.resources.b(this.scene.wallpaperSettings.getBackgroundPath());
        }

        if (this.usingFallbackTexture) {
            this.scene.resources.releaseBlankTexture();
            this.usingFallbackTexture = false;
        }

        this.scene.resources.b("data/shaders/Bottom/bottom");
    }

    public final void render(Matrix4 matrix, com.badlogic.gdx.graphics.a_2 camera) {
        this.transform.a(matrix);
        this.transform.b(camera.f);
        this.texture.a(0);
        this.shader.d();
        this.shader.a("u_mvpMatrix", this.transform);
        // The sampler gets 0, the same value passed to texture.a just above.
        this.shader.a("u_texture", 0);
        this.shader.a("u_fogDensityAtBottomNeg", this.scene.airAlpha);
        this.shader.a("u_fogColorAtBottom", this.scene.fogColor);
        this.mesh.a(this.shader);
        com.badlogic.gdx.graphics.glutils.k.e();
    }
}
