package com.jw.lwp.aqua;

/**
 * Supplies a value with its allowed range and an enabled flag.
 */
public interface ValueSource
{
  public boolean isEnabled();
  public int     getValue();
  public int     getMin();
  public int     getMax();
}
