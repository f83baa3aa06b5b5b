package com.jw.lwp.aqua.c;

import com.badlogic.gdx.s;
import com.jw.lwp.aqua.Settings;
import com.jw.lwp.aqua.TrueWaterRenderer;
import com.jw.lwp.aqua.WallpaperResources;

/**
 * Base class for all scenes that provides a reference to the application
 * instance and also shortcuts for its resources and settings.
 */
public abstract class BaseScene implements s {

    /**
     * Holds the value of app.getResources().
     */
    public final WallpaperResources resources;

    /**
     * Holds the value of app.getSettings().
     */
    public final Settings settings;

    /** Application that this scene is running in. */
    public final TrueWaterRenderer app;

    /**
     * Constructor that initializes the reference to the application. The
     * reference is available to sub-classes through {@link #app}.
     *
     * @param app
     *            Reference to the application that this screen is part of.
     */
    public BaseScene(TrueWaterRenderer app) {
        // Both shortcuts below are read once here, so the app must already have its resources and
        // settings when a scene is constructed.
        this.app = app;
        this.resources = app.getResources();
        this.settings = app.getSettings();
    }

    /** {@inheritDoc} */
    @Override
    public void show() {
    }

    /** {@inheritDoc} */
    @Override
    public void render(float deltaTime) {
    }

    /** {@inheritDoc} */
    @Override
    public void hide() {

    }

    /** {@inheritDoc} */
    @Override
    public void pause() {
    }

    /** {@inheritDoc} */
    @Override
    public void resume() {
    }

    public void release() {
    }
}
