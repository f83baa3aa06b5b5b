package com.jw.lwp.aqua;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Lazily created cache of GL limits; must first be created on a thread with a current GL context.
 */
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
    // 512 bytes gives room for the 128 ints some queries may write, in native order for the GL
    // call.
    final ByteBuffer  b = ByteBuffer.allocateDirect(2*256); 
    b.order(ByteOrder.nativeOrder());
    final IntBuffer buffer = b.asIntBuffer(); 
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(3379, buffer); // GL_MAX_TEXTURE_SIZE
    // Each query returns a single value in slot 0, so the buffer is rewound before every call.
    maxTextureSize = buffer.get(0);
    ((Buffer) buffer).rewind();     
    com.badlogic.gdx.h.g.glGetIntegerv(34024, buffer); // GL_MAX_RENDERBUFFER_SIZE
    maxRenderbufferSize = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(3414, buffer); // GL_DEPTH_BITS
    depthBits = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(3415, buffer); // GL_STENCIL_BITS
    stencilBits = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(34921, buffer); // GL_MAX_VERTEX_ATTRIBS
    maxVertexAttribs = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(35660, buffer); // GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS
    maxVertexTextureUnits = buffer.get(0);
    ((Buffer) buffer).rewind();
    com.badlogic.gdx.h.g.glGetIntegerv(34930, buffer); // GL_MAX_TEXTURE_IMAGE_UNITS
    maxTextureImageUnits = buffer.get(0);
    // Clears any error raised by queries this context does not support.
    com.badlogic.gdx.h.g.glGetError(); 
  } 
  
  public static GlCapabilities getInstance()
  {
    // Not synchronized; concurrent first calls may each build an instance.
    if (instance == null)
    {
      instance = new GlCapabilities(); 
    }
    return instance;
  }
}
