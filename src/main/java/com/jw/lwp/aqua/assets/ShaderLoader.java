/*
 * Builds a k from a shader pair named by one base file name. It resolves name.vert and name.frag,
 * reads both into one shared byte array, decodes them as UTF-8 and passes them through
 * ShaderSourcePatcher. Read failures are rethrown as f with the file name. A result whose c() is
 * false is rejected, with the text of a() appended to the message. The three-argument a override
 * delegates here, while the two-argument one returns null.
 */
package com.jw.lwp.aqua.assets;

import com.badlogic.gdx.b.a.k;
import com.badlogic.gdx.utils.f;
import com.jw.common.text.Strings;

public final class ShaderLoader extends k
{
  public ShaderLoader(com.badlogic.gdx.b.a.e resolver)
  {
    super(resolver);
  }
  
  private com.badlogic.gdx.graphics.glutils.k loadShader(String fileName)
  {
    final com.badlogic.gdx.graphics.glutils.k result;
    try
    {
      final String vert = Strings.toAssetPath(fileName + ".vert");
      final String frag = Strings.toAssetPath(fileName + ".frag");
      final com.badlogic.gdx.d.a vertexFile = a(vert);
      final com.badlogic.gdx.d.a fragmentFile = a(frag);
      final int vertexLength = (int)vertexFile.d(); 
      final int fragmentLength = (int)fragmentFile.d();      
      // One array, sized to the larger file, serves both reads, and the vertex text is decoded
      // before the fragment read overwrites it. For example, files of 300 and 800 bytes give an
      // 800-byte array.
      final byte[] buff = new byte[Math.max(vertexLength, fragmentLength)];
      vertexFile.a(buff, vertexLength);
      String vertexSource   = Strings.fromBytes(buff, vertexLength, "UTF-8");
      fragmentFile.a(buff, fragmentLength);
      String fragmentSource = Strings.fromBytes(buff, fragmentLength, "UTF-8");
      /*
            **
            **      Strip precision qualifiers and line comments when running
            **      on a PowerVR GPU.
            **
      */
      vertexSource          = ShaderSourcePatcher.stripPrecision(vertexSource);
      // The vertex source gets the full strip, which also removes // comments; the fragment source
      // loses only its // comments.
      fragmentSource        = ShaderSourcePatcher.stripLineComments(fragmentSource); 
      result = new com.badlogic.gdx.graphics.glutils.k(vertexSource, fragmentSource);
    }
    catch (Throwable failure)
    {
      throw new f("Failed to load shader: " + fileName, failure); 
    }
    // This check sits outside the try, so its exception is not rewrapped by the catch above.
    if (!result.c())
    {
      throw new f
      (
        "Failed to compile shader: " +
          fileName + " log:\n" + result.a()
      );
    }
    return result; 
  }
  
  @Override 
  public final com.badlogic.gdx.utils.a a(String fileName, com.badlogic.gdx.b.c parameters)
  {
    return null; 
  }
  
  @Override
  public final Object a(com.badlogic.gdx.b.f fileResolver, String fileName, com.badlogic.gdx.b.c parameters)
  {
    return loadShader(fileName);
  }
}
