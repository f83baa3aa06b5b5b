/*
 * Reads seven GL integer limits once and exposes them as final fields through a lazily built
 * singleton. The constructor reuses one direct int buffer. Before each glGetIntegerv query it
 * rewinds the buffer, and after the query it reads slot 0. It ends with a glGetError call.
 */
package com.jw.lwp.aqua;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class GlCapabilities
{
  private static GlCapabilities instance = null; 
  
  public final int maxTextureSize;
  
  public final int maxRenderbufferSize;
  
  public final int depthBits; 
  
  public final int stencilBits;
  
  public final int maxVertexAttribs;
  
  public final int maxVertexTextureUnits;
  
  public final int maxTextureImageUnits; 
  
  private GlCapabilities()
  {
    // 512 bytes give 128 int slots, and each query here reads only slot 0.
    final ByteBuffer  bytes = ByteBuffer.allocateDirect(2*256); 
    // Native byte order lets the ints GL writes read back correctly through the IntBuffer view.
    bytes.order(ByteOrder.nativeOrder());
    final IntBuffer buffer = bytes.asIntBuffer(); 
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, buffer);
    maxTextureSize = buffer.get(0);
    ((Buffer) buffer).rewind();     
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, buffer);
    maxRenderbufferSize = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_DEPTH_BITS, buffer);
    depthBits = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_STENCIL_BITS, buffer);
    stencilBits = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS, buffer);
    maxVertexAttribs = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, buffer);
    maxVertexTextureUnits = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, buffer);
    maxTextureImageUnits = buffer.get(0);
    // Reads and discards a pending GL error, such as one from an unsupported query, so it does not
    // show up in later error checks.
    com.badlogic.gdx.h.g.glGetError(); 
  } 
  
  public static GlCapabilities getInstance()
  {
    // Only the first call runs the queries; later calls return the cached object.
    if (instance == null)
    {
      instance = new GlCapabilities(); 
    }
    return instance;
  }
}
