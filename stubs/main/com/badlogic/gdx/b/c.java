/* Stand-in for com.badlogic.gdx.b.c, the obfuscated libGDX asset loading parameters. */
package com.badlogic.gdx.b;

/**
 * Parameters handed with a load request to the asset's loader; carries nothing itself.
 */
public class c {
}
