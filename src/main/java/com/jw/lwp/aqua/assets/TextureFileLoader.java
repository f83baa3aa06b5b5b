/*
 * Renames .etc1 file lookups to .tex before the superclass resolves them. It builds suffixed paths
 * as file.a() + suffix + "/" + file.f().
 */
package com.jw.lwp.aqua.assets;

public final class TextureFileLoader extends com.badlogic.gdx.b.a.a.b
{
  public TextureFileLoader(com.badlogic.gdx.b.a.e resolver, com.badlogic.gdx.b.a.a.c[] specs)
  {
    super(resolver, specs);
  }
  
  public static final String etc1ToTex(String fileName)
  {
    String result = fileName; 
    // Only a trailing .etc1 is swapped, so "bg/sea.etc1" becomes "bg/sea.tex" and other names pass
    // through unchanged.
    if (result.endsWith(".etc1"))
    {
      result = result.substring
      (
        0,
          result.lastIndexOf(".etc1")
      ) + ".tex";
    }
    return result;
  }  
  
  @Override
  public final com.badlogic.gdx.d.a a(String fileName)
  {
    return super.a(etc1ToTex(fileName));  
  } 
  
  @Override
  protected final String a(com.badlogic.gdx.d.a file, String suffix)
  {
    return file.a() + suffix + "/" + file.f(); 
  } 
}
