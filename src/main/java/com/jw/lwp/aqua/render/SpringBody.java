/*
 * Tracks one point's motion between frames. start anchors the body and counts it in the shared
 * activeCount, update turns the point's move since the last call into a smoothed force, and finish
 * uncounts it. The idle flag keeps each body counted at most once, however often start or finish
 * is called.
 */
package com.jw.lwp.aqua.render;

import com.badlogic.gdx.math.l;

public final class SpringBody 
{
	private final AquariumScene context;
	public l anchor;
	public l velocity;
	public l force;
	public float timeStep;
	/** Size factor of the body in the drop strength; every body has unit size. */
	public final float size = 1.0f;
	private boolean idle;
	
	public boolean started;
	public boolean released;
	
	l delta;
	
	/**
	 * Shared by all bodies, so it counts every body that has been started and not finished.
	 */
	private static int activeCount = 0;

	
	public SpringBody(AquariumScene context) 
	{
		this.idle = true;
		this.started = false;
		this.released = false;
		this.anchor = new l(); 
		this.velocity = new l();
		this.force = new l();
		this.timeStep = 0.0f;
		this.delta = new l();
		this.context = context;
	}

	public static int getActiveCount() 
	{
		return activeCount;
	}
	
	public final void requestRelease() 
	{
		if (!idle) 
			released = true;
	}

	public final void start(l point) 
	{
		if (idle) 
		{
		    ++activeCount;
			idle = false;
		}
		started = true;
		anchor.a(point);
		force.a(0, 0, 0);
		velocity.a(0, 0, 0);
		timeStep = 0.0f;
	}

	public final void finish() 
	{
		if (!idle) 
		{
		    --activeCount;
			idle = true;
		}
	}

	public final void update(l point) 
	{
		if (!idle) 
		{
			// The move since the last anchor is held in velocity and then scaled by the frame time
			// into delta.
			velocity.a(point).c(anchor);
			
			timeStep = context.lastDelta;
			delta.a(velocity).b(timeStep);
			// blend is 20 times the frame time capped at 1: 0.02 s gives 0.4, and from 0.05 s
			// upward it is 1; force is then combined with 1 − blend and with delta.
			float blend = Math.min(1.0f, 20.0f * timeStep);
			delta.a(blend);
			
			force.a(1.0f - blend);
			force.b(delta);
			anchor.a(point);
		}
	}

	public final boolean isIdle() 
	{
		return idle;
	}
}
