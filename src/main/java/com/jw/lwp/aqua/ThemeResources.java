/*
 * Resource id of the theme wrapped around the welcome dialog's builder.
 */
package com.jw.lwp.aqua;

public final class ThemeResources
{
  public static final int themeId = 2131296256;
}
