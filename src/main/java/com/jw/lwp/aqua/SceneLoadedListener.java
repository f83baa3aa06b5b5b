/*
 * When a fade finishes, stores its scene in the renderer's pendingScene, and the renderer's next
 * b() call then runs loadScene.
 */
package com.jw.lwp.aqua;

import com.jw.lwp.aqua.render.AquariumScene;
import com.jw.lwp.aqua.render.FadeCallback;

final class SceneLoadedListener implements FadeCallback {

	final TrueWaterRenderer owner;
	
	SceneLoadedListener(TrueWaterRenderer owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onFadeComplete(AquariumScene scene) {
		owner.pendingScene = scene;
	}
}
