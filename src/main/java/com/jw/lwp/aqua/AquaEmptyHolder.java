/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.jw.lwp.aqua;

public final class AquaEmptyHolder 
{
}
