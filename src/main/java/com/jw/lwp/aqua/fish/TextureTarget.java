/*
 * Lets ShadowRenderer swap a model's texture and choose whether tiles cut from it are used.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.graphics.q;

public interface TextureTarget extends com.badlogic.gdx.utils.d 
{
	void setTexture(q texture);
	void setTiled(boolean tiled);
}
