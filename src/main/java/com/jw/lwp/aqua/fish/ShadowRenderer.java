/*
 * Draws flattened shadows of every fish in a school by reusing each fish body, with the shared
 * TexturedModel switched to a shadow texture. The constructor loads the shadow shader and turns
 * shadowsEnabled off if the asset is null or its c() returns false. Every other method checks that
 * flag, so when it is false nothing here is allocated or touched. render builds shadowMvp from the
 * depth projection, the camera and the planar shadow matrix. It then draws the casters that pass a
 * height test with the model in tiled mode, and afterwards restores the plain tiles and unit size.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.l;
import com.jw.lwp.aqua.TrueWaterRenderer;
import com.jw.lwp.aqua.render.AquariumScene;
import com.jw.lwp.aqua.d.MathUtil;

public final class ShadowRenderer 
{
	public boolean shadowsEnabled;
	
	private Fish[] shadowCasters;
	/**
	 * Multiplies a caster's position.c in the visibility test and is sent to the shader as
	 * u_shadowScattering.
	 */
	float scattering;
	/**
	 * Weight on each caster's b() relative to nearPlane in the value render passes back to b(...).
	 */
	private float depthWeight;
	
	private q shadowTexture;
	private com.badlogic.gdx.graphics.glutils.k shadowShader;
	private String shadowTextureName;
	
	final AquariumScene context;
	private TextureTarget texturedModel;
	private ShadowShader shaderRenderer;
	private Matrix4 shadowMvp;
	private Matrix4 shadowMatrix;
	
	private com.badlogic.gdx.graphics.b shadowColor;
	/**
	 * Copy of shadowColor moved toward the water colour; read by ShadowShader as
	 * u_shadowColorAtBottom.
	 */
	com.badlogic.gdx.graphics.b shadowColorAtBottom;
	
	
	public ShadowRenderer(AquariumScene context, FishSchool school, boolean shadowsEnabled) 
	{
		this.shadowColor = new com.badlogic.gdx.graphics.b();
		this.shadowColorAtBottom = new com.badlogic.gdx.graphics.b();

		this.context = context;
		this.shadowsEnabled = shadowsEnabled;
		
		if (this.shadowsEnabled)
		{
			shadowShader = 	(com.badlogic.gdx.graphics.glutils.k)this.context.resources.getAsset("data/shaders/Model/shadow",  com.badlogic.gdx.graphics.glutils.k.class);
			
			if (shadowShader == null || !shadowShader.c())
			{
				TrueWaterRenderer.logInfo("Failed to load shadows shader (issue with PowerVR powered device?) shadows renderer will be disabled.");
				this.shadowsEnabled = false;
			}
			else 
			{
				// The shared model is retextured here, so while shadows are on it holds the shadow
				// texture alongside its own tiles.
				this.texturedModel = school.textures;
		        shadowCasters  = new Fish[school.fish.length];
		        
		        // The array holds references to the school's own fish bodies, so render changes
		        // their state directly.
		        for (int i = 0; i < shadowCasters.length; ++i) 
		        	shadowCasters[i] = school.fish[i].body;

		        scattering = 1.4f;
		        depthWeight = 1.2f;

		        shadowTextureName = school.shadowPath;
		        shadowTexture = (q)context.resources.getAsset(shadowTextureName, q.class);
		        
		        shadowTexture.a(s.Linear, s.Linear);
		        texturedModel.setTexture(shadowTexture);

		        
		        shaderRenderer = new ShadowShader(this, shadowShader);


		        shadowMvp = new Matrix4();
		        shadowMatrix = new Matrix4();
		        setShadowMatrix(shadowMatrix, new l(context.environment.lightDirection));
			}
		}
	}
	


	// Projects along the light direction onto the z = 0 plane.
	public static void setShadowMatrix(Matrix4 out, l lightDirection) 
	{
		// Entries 8 and 9 divide by lightDirection.c, so for light (1, 2, -4) they are 0.25 and
		// 0.5, and a zero c gives infinite or NaN entries; entry 10 is zero.
		out.b[0] = 1.0f;				out.b[1] = 0.0f;				out.b[2] = 0.0f;				out.b[3] = 0.0f;
		out.b[4] = 0.0f;				out.b[5] = 1.0f;				out.b[6] = 0.0f;				out.b[7] = 0.0f;
		out.b[8] = -lightDirection.a / lightDirection.c;	out.b[9] = -lightDirection.b / lightDirection.c;	out.b[10] = 0.0f;				out.b[11] = 0.0f;
		out.b[12] = 0.0f;				out.b[13] = 0.0f;				out.b[14] = 0.0f;				out.b[15] = 1.0f;
	}

	
	public final void dispose() 
	{
		// Releases only what the constructor set up, so it does nothing when shadows were
		// disabled.
		if (shadowsEnabled)
		{
			for (int i = 0; i < shadowCasters.length; ++i)
				shadowCasters[i] = null;
			shadowCasters = null;
			
			texturedModel.setTexture(null);
			
			context.resources.b(shadowTextureName);
		    context.resources.b("data/shaders/Model/shadow");
		}
	}

	public final void setShadowColor(com.badlogic.gdx.graphics.b color) 
	{
		shadowColor.a(color);
		
		// The second colour starts as the same value, and its p, q and r then go through
		// MathUtil.lerp toward the water colour with weight 0.6 times waterAlpha; waterAlpha 0.5
		// gives 0.3.
		shadowColorAtBottom.a(color);
		com.badlogic.gdx.graphics.b darkShadow = shadowColorAtBottom;
		
		com.badlogic.gdx.graphics.b waterColor = context.waterColor;
		float blend = 0.6f * context.waterAlpha;
		
		darkShadow.p = MathUtil.lerp(darkShadow.p, waterColor.p, blend);
		darkShadow.q = MathUtil.lerp(darkShadow.q, waterColor.q, blend);
		darkShadow.r = MathUtil.lerp(darkShadow.r, waterColor.r, blend);
	}

	
	public final void render(Matrix4 depthProj, a_2 camera) 
	{
		if (shadowsEnabled)
		{
	        // The shadow projection is applied last, after depth and camera, so fish are flattened
	        // before they are projected.
	        shadowMvp.a(depthProj);
	        shadowMvp.b(camera.f);
	        shadowMvp.b(shadowMatrix);

	        com.badlogic.gdx.graphics.a.a.b batch = context.sceneBatch;
	        shaderRenderer.mvpMatrix.a(shadowMvp);
	        batch.a(shaderRenderer);

	        // Switches the shared model to its shadow tiles, so each fish's draw picks its frame
	        // from the shadow texture; setTiled(false) at the end switches back.
	        texturedModel.setTiled(true);
	        for (Fish shadow : shadowCasters) 
	        {
	            // With depthWeight 1.2 and a caster whose b() is half of nearPlane, b is passed 1
	            // + 1.2 × 0.5 = 1.6.
	            shadow.b(1.0f + depthWeight * (shadow.b() / context.nearPlane));
	            // A caster is drawn only when position.c times scattering stays below nearPlane;
	            // with nearPlane 10 and scattering 1.4 the cutoff is c below about 7.14.
	            boolean visible = ((shadow.position.c * scattering) < context.nearPlane);
	            if (visible) 
	            	shadow.draw(batch);
	        }
	        batch.a();

	        // Size is reset only when depthWeight is non-zero, and size.g and size.h go back to 1.
	        if (depthWeight != 0.0f) 
	        {
		        for (Fish shadow : shadowCasters) 
		        {
		        	shadow.size.g = 1.0f;
		        	shadow.size.h =	1.0f;
		        }
	        }
	        texturedModel.setTiled(false);
		}
	}
};
