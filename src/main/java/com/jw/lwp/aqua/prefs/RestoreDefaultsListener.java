package com.jw.lwp.aqua.prefs;

/**
 * Callback of a {@link RestoreDefaultsPreference}, told once the defaults
 * have been restored.
 */
public interface RestoreDefaultsListener {

    /**
     * Called after the defaults are restored, so the screen can show them.
     */
    void restartActivity();
}
