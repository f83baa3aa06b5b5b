/*
 * Shader adapter for ShadowRenderer's batch pass. a() binds the shadow program and uploads the
 * owner's combined matrix, shadowColorAtBottom, the scattering factor and the scene's nearPlane as
 * the water height. Blending is enabled by the two-argument a and disabled by a(int). Unlike
 * ModelShader, this adapter leaves the renderables in the order it receives them.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.graphics.glutils.k;
import com.badlogic.gdx.math.Matrix4;

final class ShadowShader implements com.badlogic.gdx.graphics.a.a.f, com.badlogic.gdx.utils.d 
{
	final ShadowRenderer owner;
	final Matrix4	mvpMatrix;
	
	private final k		shader;

    
	public ShadowShader(ShadowRenderer owner, k shader) 
	{
		this.owner = owner;
        mvpMatrix = new Matrix4();
        this.shader = shader;
	}


	@Override
	public final void b() 
	{
		k.e();
	}


	@Override
	public final k c() 
	{
		return shader;
	}


	@Override
	public final int a(com.badlogic.gdx.graphics.a.a.a renderable)
	{
		// Every renderable reports 0 here.
		return 0;
	}


	@Override
	public final void a() 
	{
		shader.d();
		
		shader.a("u_mvpMatrix", mvpMatrix);
		shader.a("u_texture", 0);
		
		shader.a("u_shadowColorAtBottom", owner.shadowColorAtBottom);
		shader.a("u_shadowScattering", owner.scattering);
		shader.a("u_waterHeight", owner.context.nearPlane);
	}


	@Override
	public final void a(int count) 
	{
		com.badlogic.gdx.h.g.glDisable(android.opengl.GLES20.GL_BLEND);
	}


	@Override
	public final void a(int count, com.badlogic.gdx.utils.a renderables)
	{
		com.badlogic.gdx.h.g.glEnable(android.opengl.GLES20.GL_BLEND);
	}


	@Override
	public final void a_() 
	{
		
	}
};
