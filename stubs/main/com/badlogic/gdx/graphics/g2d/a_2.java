/* Stand-in for com.badlogic.gdx.graphics.g2d.a, the obfuscated libGDX 2D type that the code only declares a field of (named a_2 here, like graphics.a_2). */
package com.badlogic.gdx.graphics.g2d;

/**
 * The code only keeps a field of this type, always null; it needs no members.
 */
public class a_2 {
}
