package com.jw.lwp.aqua.render;

/**
 * Holds the light direction, a second vector that nothing reads, and a light and a dark color,
 * which default to opaque white and opaque black.
 */
public final class ShaderParams {
    public final com.badlogic.gdx.math.l minCorner;
    public final com.badlogic.gdx.math.l lightDirection;
    public final com.badlogic.gdx.graphics.b lightColor;
    public final com.badlogic.gdx.graphics.b darkColor;

    public ShaderParams() {
        this.minCorner = new com.badlogic.gdx.math.l();
        this.lightDirection = new com.badlogic.gdx.math.l();
        this.lightColor = new com.badlogic.gdx.graphics.b(1.0F, 1.0F, 1.0F, 1.0F);
        this.darkColor = new com.badlogic.gdx.graphics.b(0.0F, 0.0F, 0.0F, 1.0F);
    }
}
