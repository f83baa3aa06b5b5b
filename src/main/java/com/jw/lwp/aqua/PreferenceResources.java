/*
 * Resource id of the preferences XML loaded for defaults and the settings screen.
 */
package com.jw.lwp.aqua;

public final class PreferenceResources
{
  public static final int preferencesXmlId = 2130968576;
}
