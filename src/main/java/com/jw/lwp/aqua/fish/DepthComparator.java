/*
 * Orders renderables for ModelShader's blended pass in ascending order of their b() value. The two
 * negations cancel, so the difference is left minus right.
 */
package com.jw.lwp.aqua.fish;

import java.util.Comparator;

final class DepthComparator implements Comparator 
{
    
	final ModelShader owner;
	
	DepthComparator(ModelShader owner) 
	{
		this.owner = owner;
	}

	@Override
	public final int compare(Object lhs, Object rhs)
	{
		com.badlogic.gdx.graphics.a.a.a left  = (com.badlogic.gdx.graphics.a.a.a)lhs;
		com.badlogic.gdx.graphics.a.a.a right = (com.badlogic.gdx.graphics.a.a.a)rhs;
		
		float leftDepth  = -left.b();
		float rightDepth = -right.b();
		float difference = rightDepth - leftDepth;
		float signDiff   = Math.signum(difference);
		// Casting the signum keeps the result at -1, 0 or 1; for b() values 2 and 5 it returns -1,
		// so the 2 sorts first.
		int result = (int)signDiff;
		
		return result;
	}
}
