/*
 * Stages that TrueWaterRenderer passes through, from construction to a loaded scene and its
 * reloads.
 */
package com.jw.lwp.aqua;

public enum RendererState {
	Constructed, Launched, Created, Loaded, Reloading
}
