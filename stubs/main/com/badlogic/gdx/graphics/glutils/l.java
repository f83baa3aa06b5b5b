/* Stand-in for com.badlogic.gdx.graphics.glutils.l, an obfuscated libGDX GL helper that the code only declares a field of. */
package com.badlogic.gdx.graphics.glutils;

/**
 * The code only keeps a field of this type, always null; it needs no members.
 */
public class l {
}
