package com.jw.lwp.aqua.render;

/**
 * Holds two corner points and a light and a dark color, which default to opaque white and opaque
 * black.
 */
public final class ShaderParams {
    public final com.badlogic.gdx.math.l minCorner;
    public final com.badlogic.gdx.math.l maxCorner;
    public final com.badlogic.gdx.graphics.b lightColor;
    public final com.badlogic.gdx.graphics.b darkColor;

    public ShaderParams() {
        this.minCorner = new com.badlogic.gdx.math.l();
        this.maxCorner = new com.badlogic.gdx.math.l();
        this.lightColor = new com.badlogic.gdx.graphics.b(1.0F, 1.0F, 1.0F, 1.0F);
        this.darkColor = new com.badlogic.gdx.graphics.b(0.0F, 0.0F, 0.0F, 1.0F);
    }
}
