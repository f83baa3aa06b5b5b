/*
 * Loads a texture sheet and cuts it into an 8 by 8 grid of regions stored in tiles; activeTiles is
 * the array Fish.draw indexes. setTexture builds a second set of regions on another texture using
 * each tile's i(), j(), k() and l() values. setTiled chooses between the two sets and falls back
 * to the plain tiles while no second texture is set. a_ releases the shader adapter and unloads
 * both assets by name.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.s;
import com.badlogic.gdx.math.l;
import com.jw.lwp.aqua.render.AquariumScene;

public final class TexturedModel implements TextureTarget
{
	public final AquariumScene context;
	public final String textureName;

	public final l upVector;
	
	public final q texture;
	public final com.badlogic.gdx.graphics.glutils.k shader;
	public final ModelShader shaderRenderer;
	
	public final int tileWidth;
	public final int tileHeight;

	public final r[] tiles;
	protected r[] activeTiles;

	private q currentTexture;
	private r[] tiledTextures;
	private boolean useTiles;

	
	public TexturedModel(AquariumScene context, String fileName) 
	{
		this.useTiles = false;
		this.currentTexture = null;
		this.tiledTextures = null;
		
		this.context = context;
		this.textureName = fileName;
		this.upVector = new l(0, 1, 0);
		
		texture = (q)context.resources.getAsset(this.textureName, q.class);
	    texture.a(s.Linear, s.Linear);
	    
	    shader = (com.badlogic.gdx.graphics.glutils.k)context.resources.getAsset("data/shaders/Model/model", com.badlogic.gdx.graphics.glutils.k.class);
	    shaderRenderer = new ModelShader(this, shader);

	    // Integer division by 8: values 1024 and 512 give 128 and 64, and any remainder is
	    // dropped.
	    tileWidth = texture.c() / 8;
	    tileHeight = texture.d() / 8;

	    r[][] split = r.a(texture, tileWidth, tileHeight);
	    
	    tiles = new r[8*8];
	    
	    int index = 0;
	    for (int j = 0; j < 8; ++j) 
	        for (int i = 0; i < 8; ++i) 
	            tiles[index++] = split[j][i];

	    activeTiles = tiles;
	}

	@Override
	public final void setTexture(q texture) 
	{
		// Passing the texture already held does nothing, and passing null drops the alternate
		// regions.
		if (currentTexture != texture) 
		{
			currentTexture = texture;
		    
			if (currentTexture == null) 
	            tiledTextures = null;
		    else 
		    {
			    // The alternate regions are created once and reused; each new texture gets the
			    // matching tile's four values copied again.
			    if (tiledTextures == null) 
			    {
			    	tiledTextures = new r[tiles.length];
			        for (int i = 0; i < tiledTextures.length; ++i) 
			        	tiledTextures[i] = new r(tiles[i]);
			    }
			    for (int i = 0; i < tiledTextures.length; ++i) 
			    {
			    	tiledTextures[i].a(currentTexture);

			        r tile = tiles[i];
			        tiledTextures[i].b(tile.i(), 
			        					  tile.j(), 
			        					  tile.k(), 
			        					  tile.l());
			    }
		    }

		    // Re-applies tiled mode, so a model already tiled follows the new texture and drops
		    // back to the plain tiles when the texture is cleared.
		    if (useTiles) 
		    	setTiled(currentTexture != null);
		}
	}

	@Override
	public final void setTiled(boolean tiled) 
	{
		// Without alternate regions a tiled request is ignored and the plain tiles stay active.
		if (tiledTextures == null) 
		{
			activeTiles = tiles;
			useTiles = false;
		} 
		else if (tiled) 
		{
			activeTiles = tiledTextures;
			useTiles = true;
		} 
		else 
		{
			activeTiles = tiles;
			useTiles = false;
		}
	}

	@Override
	public final void a_() 
	{
		shaderRenderer.a_();
	    	
	    context.resources.b("data/shaders/Model/model");
	    context.resources.b(textureName);
	}
};
