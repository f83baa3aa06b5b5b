/*
 * The constructor sets the inherited fields a, i and p to true and j to false.
 */
package com.jw.lwp.aqua;

import com.badlogic.gdx.backends.android.a;

public final class AquaAndroidConfig extends a {

	public AquaAndroidConfig() {
		super();
		a = true;
		j = false;
		i = true;
		p = true;
	}
	
}
