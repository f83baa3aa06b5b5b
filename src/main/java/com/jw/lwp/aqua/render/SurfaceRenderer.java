/*
 * Draws the water surface mesh in one shader pass that samples the scene renderer's texture on
 * unit 0 and an environment texture on unit 1. The constructor loads both assets and precomputes
 * screenScale from the virtual and padded view sizes plus an offset from the scene centre. Each
 * render derives a tilt-based wave vector, the model-view, normal and projection matrices and an
 * eye-space light direction. It then clears colour and depth, uploads all uniforms and hands the
 * shader to the ripple mesh.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.graphics.t;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.c;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.math.l;

public final class SurfaceRenderer
{
	private Matrix4 mvpMatrix;
	private Matrix4 mvMatrix;
	private Matrix4 mvNormalMatrix;
	
	private com.badlogic.gdx.math.k offset;
	private g screenScale;
	private g depthProjection;
	private l lightDirection;
	private l waveVector;
	private com.badlogic.gdx.math.k envOffset;

	private float scaleFactor;
	
	private q envTexture;
	private com.badlogic.gdx.graphics.glutils.k waterShader;
	
	AquariumScene context;
	private com.badlogic.gdx.graphics.a_2 camera;
	
	
	public SurfaceRenderer(AquariumScene context) 
	{
		this.mvpMatrix = new Matrix4();
		this.mvMatrix = new Matrix4();
		this.mvNormalMatrix = new Matrix4();
		this.offset = new com.badlogic.gdx.math.k();
		this.screenScale = new g();
		this.depthProjection = new g();
		this.lightDirection = new l();
		this.waveVector = new l();
		this.envOffset = new com.badlogic.gdx.math.k();
		
		this.context = context;
		this.envTexture = (q)context.resources.getAsset(context.wallpaperSettings.getEnvironmentPath(), q.class);
		envTexture.a(s.Linear, s.Linear);
		envTexture.a(t.MirroredRepeat, t.MirroredRepeat);
		
		waterShader = (com.badlogic.gdx.graphics.glutils.k)context.resources.getAsset("data/shaders/Surface/surface", com.badlogic.gdx.graphics.glutils.k.class);
		camera = context.sceneCamera;
		
		// Replaces the instance created at the top of the constructor.
		screenScale = new g();
		
		// Per-axis ratio of virtual to padded view size; 480 virtual over 540 padded gives about
		// 0.889.
		screenScale.b( context.virtualSize.a  / context.paddedViewSize.a,  
					   context.virtualSize.b  / context.paddedViewSize.b);

		offset.g = (context.center.a - context.halfSlack.a);
		offset.h = (-context.center.b - context.halfSlack.b);
		screenScale.a(offset);
		
		// Half the mean of the two virtual sizes: 480 and 800 give 320.
		scaleFactor = ((context.virtualSize.a + context.virtualSize.b)  / 2.0f) * 0.5f;
	}


	public final void render(com.badlogic.gdx.graphics.e gl) 
	{
		if (context.gyroEnabled) 
		{
			// Tilt is scaled by -0.2 in all, so a tilt of 3 gives -0.6. It then passes through c.a
			// with limits -1 and 1 and is multiplied by scaleFactor.
			waveVector.a = -0.1f * context.smoothedTilt.a;
			waveVector.a *= 2.0f;
			
			waveVector.b = -0.1f * context.smoothedTilt.b;
			waveVector.b *= 2.0f;			
			
			waveVector.a = c.a(waveVector.a, -1.0f, 1.0f);
			waveVector.b = c.a(waveVector.b, -1.0f, 1.0f);

			waveVector.a *= scaleFactor;
			waveVector.b *= scaleFactor;
		} 
		else 
		{
			// Without the gyro the wave vector is zero.
			waveVector.a(0.0f, 0.0f, 0.0f);
		}
			
		// Uses the negated first two components of the scene renderer camera's a field; the second
		// is negated once more when passed to depthProjection.
		envOffset.g = -context.sceneRenderer.camera.a.a;
		envOffset.h = -context.sceneRenderer.camera.a.b;
		
		depthProjection.a(screenScale);
		depthProjection.a(envOffset.g, -envOffset.h);
		
        mvMatrix.a(camera.e);
        mvMatrix.a(waveVector);
        mvNormalMatrix.a(mvMatrix);
        mvNormalMatrix.b();
        mvpMatrix.a(camera.f);
        
        lightDirection.a(l.j);
        lightDirection.c(context.environment.lightDirection);
        lightDirection.a(mvNormalMatrix);
        lightDirection.e();

		gl.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT | android.opengl.GLES20.GL_DEPTH_BUFFER_BIT);
      
        // Reloads from context.sceneCamera as it is now, not from the camera reference cached in
        // the constructor.
        mvpMatrix.a(context.sceneCamera.f);
        
        // These unit numbers must match the u_depthTex 0 and u_envTex 1 sampler values set below.
        envTexture.a(1);
        context.sceneRenderer.getTexture().a(0);
        
        waterShader.d();
        waterShader.a("u_mvMatrix", mvMatrix);
        waterShader.a("u_mvNormalMatrix", mvNormalMatrix);
        waterShader.a("u_mvpMatrix", mvpMatrix);
        waterShader.a("u_depthProjMat", depthProjection);

        waterShader.a("u_depthTex", 0);
        waterShader.a("u_envTex", 1);
        waterShader.a("u_esToLightDir", lightDirection);

        waterShader.a("u_lightDiffuse", context.environment.lightColor);
        waterShader.a("u_lightAmbient", context.environment.darkColor);
        waterShader.a("u_envReflections", context.brightness);
        
        // The fog density uniform carries waveAmplitude, just as the reflection strength above
        // carries brightness.
        waterShader.a("u_fogDensity", context.waveAmplitude);
        waterShader.a("u_fogColor", context.waterColor);
        
        // Passes the ripples' inverse cell size as the wave-height transform: vertex z is
        // the height times the cell size.
        waterShader.a("u_vsToWaveHeight", context.ripples.cellSizeInv);

        context.ripples.mesh.a(waterShader);
        
        com.badlogic.gdx.graphics.glutils.k.e();
	}
};
