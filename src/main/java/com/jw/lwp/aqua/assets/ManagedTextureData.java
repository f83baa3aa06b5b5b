/*
 * Wraps an l object, passing it with false to the superclass, and keeps its own reference for
 * cleanup; k() always returns true.
 */
package com.jw.lwp.aqua.assets;

import com.badlogic.gdx.graphics.glutils.j;
import com.badlogic.gdx.graphics.l;

public final class ManagedTextureData extends j
{
  final l data;
  
  public ManagedTextureData(l data)
  {
    super(data, false);
    this.data = data; 
  }

  @Override
  protected final void finalize() throws Throwable
  {
    // Runs only at finalization, so the garbage collector decides when a_() is called.
    if (data != null)
    {
      data.a_(); 
    }
    super.finalize();
  }  
  
  @Override
  public final boolean k()
  {
    return true;
  }
}
