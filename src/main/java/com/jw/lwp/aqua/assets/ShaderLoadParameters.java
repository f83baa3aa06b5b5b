/*
 * Declares a final subclass of c that adds no fields or methods.
 */
package com.jw.lwp.aqua.assets;

public final class ShaderLoadParameters extends com.badlogic.gdx.b.c
{ 
}
