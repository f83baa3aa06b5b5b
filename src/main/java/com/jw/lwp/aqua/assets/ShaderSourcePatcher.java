/*
 * Rewrites shader text only on one GPU family, detected once from the GL_RENDERER string. On any
 * other GPU, both methods return the source unchanged.
 */
package com.jw.lwp.aqua.assets;

import com.badlogic.gdx.h;

public final class ShaderSourcePatcher 
{
  private static boolean initialized = false; 
  
  private static boolean powerVr  = false;   
  
  public static String stripPrecision(String source)
  {
    detectPowerVr();
    // The full precision statement is removed before the bare qualifiers. For example, "highp vec4
    // c;" becomes " vec4 c;".
    return powerVr ? source
    .replace("precision mediump float;", "")
    .replace("mediump", "")
    .replace("highp", "")
    .replaceAll("//.*", "") : source;  
  } 
  
  private static void detectPowerVr()
  {
    if (!initialized) 
    {
      // This flag is set before the query, so a null GL object or a null renderer string leaves
      // powerVr false for good, with no retry.
      initialized = true; 
      final com.badlogic.gdx.graphics.e gl = h.b.d(); 
      if (gl != null)
      {
        final String gpu = gl.glGetString(android.opengl.GLES20.GL_RENDERER);
        if (gpu != null)
        {
          powerVr = (gpu.indexOf("PowerVR") >= 0); 
        }
      }
    }
  } 
  
  public static String stripLineComments(String fragSource)
  {
    detectPowerVr();
    return powerVr ? fragSource.replaceAll("//.*", "") : fragSource;
  } 
}
