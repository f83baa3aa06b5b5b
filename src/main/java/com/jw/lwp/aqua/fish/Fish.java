/*
 * A swimming sprite drawn from one tile of a shared TexturedModel sheet. The tile index comes from
 * setPhase, which scales the phase by the last index of the model's active tile array. advance
 * accumulates a heading angle, converts it to degrees and rebuilds direction by passing the
 * model's up vector through the transform matrix. draw looks the tile up at draw time, so
 * switching the model between its own tiles and shadow tiles changes what the same fish draws.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.k;
import com.badlogic.gdx.math.l;

public final class Fish extends com.badlogic.gdx.graphics.a.a.a 
{
	public final k size;
	public float angle;

	private final k scratch;

	public final l direction;
	private float phase;

	private final TexturedModel model;
	private final Matrix4 transform;
	
	private int frameIndex;

	public final l position;

	
	public Fish(TexturedModel model, float scale) 
	{
		this.phase = 0.0f;
		this.frameIndex = 0;
		this.scratch = new k();
		this.model = model;
        this.transform = new Matrix4();
        this.position = b;
		this.size = d;
		this.angle = 0.0f;
		this.direction = new l(this.model.upVector);
		
		setPhase(0.5f); // start at the middle animation frame
		e();
		f.g = scale;
        f.h = scale;
		a();
	}
	

	public final void draw(com.badlogic.gdx.graphics.a.a.b batch) 
	{
		a(model.activeTiles[frameIndex]);
		batch.a(this);
	}
	

	public final void setPosition(l newPosition) 
	{
		super.b(newPosition.a, newPosition.b, newPosition.c);
	}
	

	public final void translate(l offset) 
	{
        super.a(offset.a, offset.b, offset.c);
	}

	

	public final void setPhase(float newPhase)	
	{
		phase = newPhase;
		// With 64 active tiles the phase is multiplied by 63, so the starting phase of 0.5 passes
		// 31.5 here.
		frameIndex = com.badlogic.gdx.math.c.f(phase * (model.activeTiles.length - 1));
		frameIndex = com.badlogic.gdx.math.c.a(frameIndex, (model.activeTiles.length - 1));
	}

	
	public final void restart(float angle) 
	{
		// Zeroing first makes advance set the heading to exactly the given value instead of adding
		// to the old one.
		this.angle = 0;
		advance(angle);
	}

	public final void advance(float delta) 
	{
		angle += delta;
		
		// radians to degrees
		a(angle * 57.295776f);
		transform.a().a(c_3);
		direction.a(model.upVector).a(transform);

		// The direction is renormalized only when its length drifts more than 0.001 from one.
		float length = direction.d();
		if (length < 0.999f || length > 1.001f)
			direction.e();
	}
	
	
	/**
	 * Half the length of the scaled size: the sprite's radius.
	 */
	public final float getRadius() 
	{
	    scratch.a(f);
	    scratch.b(size.g, size.h);
	    scratch.a(0.5f);
	    
	    return scratch.a();
	}
};
