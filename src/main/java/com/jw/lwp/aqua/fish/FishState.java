/*
 * A fish's mood: QUIET while cruising, or SCARED after a nearby touch.
 */
package com.jw.lwp.aqua.fish;

enum FishState {
	QUIET, 
	SCARED
}
