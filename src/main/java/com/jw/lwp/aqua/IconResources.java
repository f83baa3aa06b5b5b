/*
 * Holds a single int constant, icon, for code that needs it.
 */
package com.jw.lwp.aqua;

public final class IconResources
{
  public static final int icon = 0x7f020001;
}
