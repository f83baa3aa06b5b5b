/*
 * Shader adapter through which a batch draws fish. a() binds the program and uploads mvpMatrix
 * together with fog, water and fish colour values read from the owning model's scene. The
 * two-argument a enables blending and sorts the pending renderables with DepthComparator, and
 * a(int) turns blending off again. mvpMatrix lives here but has to be filled by the caller before
 * drawing.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.graphics.glutils.k;
import com.badlogic.gdx.math.Matrix4;

import java.util.Comparator;

final class ModelShader implements com.badlogic.gdx.graphics.a.a.f, com.badlogic.gdx.utils.d 
{
	final TexturedModel owner;
	final Matrix4		mvpMatrix;
	
	private final k			shader;
	private final Comparator	depthComparator;

    
	public ModelShader(TexturedModel owner, k shader) 
	{
		this.owner = owner;
        mvpMatrix = new Matrix4();
        this.shader = shader;
        depthComparator = new DepthComparator(this);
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
		return 0;
	}


	@Override
	public final void a() 
	{
		shader.d();
		shader.a("u_mvpMatrix", mvpMatrix);
		shader.a("u_texture", 0);
		
		// The fog density uniform is fed from the scene's depthScale, and the water height from
		// nearPlane.
		shader.a("u_fogDensity", owner.context.depthScale);
		
		shader.a("u_fogColor", owner.context.waterColor);
		shader.a("u_waterHeight", owner.context.nearPlane);
		
		shader.a("u_fishScalesColor", owner.context.fishScalesColor);
		shader.a("u_fishFinsColor", owner.context.fishFinsColor);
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
		renderables.a(depthComparator);

	}


	@Override
	public final void a_() 
	{
		
	}
};
