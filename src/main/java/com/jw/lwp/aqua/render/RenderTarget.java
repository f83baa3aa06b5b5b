/*
 * Base for an offscreen target whose size is clamped to the device's renderbuffer and texture
 * limits. It owns at most one frame buffer, which begin creates and which replaces any earlier
 * one. bind and unbind act only after begin has set bound, and getTexture returns null while no
 * buffer exists. release drops the buffer; destroy also clears bound and calls a() on the
 * projection.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;
import com.jw.lwp.aqua.GlCapabilities;

public abstract class RenderTarget 
{
	protected final float width;
	protected final float height;
	protected Matrix4 projection;
	
	private boolean bound = false;
	private com.badlogic.gdx.graphics.glutils.d frameBuffer = null;

	protected Matrix4 flipMatrix;

	public RenderTarget(float width, float height) 
	{
		GlCapabilities caps = GlCapabilities.getInstance();
		float maxSizeLimit = Math.min(caps.maxRenderbufferSize, caps.maxTextureSize);		
		float maxSize = Math.max(width, height);
		
		// Both sides are scaled by the same factor, which keeps the aspect ratio: a 4096 by 2048
		// request under a 2048 limit becomes 2048 by 1024.
		if (maxSize > maxSizeLimit) 
		{
			float scale = maxSizeLimit / maxSize;
			width  = Math.round(width * scale);
			height = Math.round(height * scale);
		} 
		
		this.width = width;
		this.height = height;
		
		this.projection = new Matrix4();
		
        flipMatrix = new Matrix4();
        flipMatrix.a(	new l(1,0,0), 
        				new l(0,-1,0),
        				new l(0,0,1),
        				new l(0,0,0));
		
	}

	public void release() 
	{
		if (frameBuffer != null) 
		{
			frameBuffer.a_();
			frameBuffer = null;
		}
	}
	
	public void begin(com.badlogic.gdx.graphics.n format) 
	{
		if (frameBuffer != null) 
			frameBuffer.a_();
		    
		// Any earlier buffer was released just above, so repeated begin calls never keep two
		// buffers.
		frameBuffer = new com.badlogic.gdx.graphics.glutils.d(format, (int)width, (int)height);        

		this.projection.a(flipMatrix);
		this.bound = true;
	}
	
	public final void bind() 
	{
		if (bound) 
			frameBuffer.a();
	}
	
	public final void unbind() 
	{
		if (bound) 
	        com.badlogic.gdx.graphics.glutils.d.c();
	}

	public final void destroy() 
	{
		bound = false;
		
		if (frameBuffer != null) 
		{
			frameBuffer.a_();
			frameBuffer = null;
		}
		
		projection.a();
	}
	
	public final q getTexture() 
	{
		return frameBuffer == null ? null : frameBuffer.e();
	}
};
