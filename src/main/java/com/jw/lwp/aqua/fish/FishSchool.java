/*
 * Builds a school of Fish2 fish around the scene centre and animates and draws them every frame.
 * The constructor reads count, size and model index from the wallpaper settings. It loads one
 * TexturedModel that all fish share and gives each fish its own position, size, angle, shade and
 * pace. render runs a fixed-step accumulator: each step rebuilds every fish's neighbor list and
 * then calls flock on all fish, while steer and update run every frame using the fraction of the
 * step that has elapsed.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.jw.lwp.aqua.render.AquariumScene;

/** Several fishes going through water */
public final class FishSchool {

    /// Number of fishes in the school
    public final int count;

    public final float scale;
    public final AquariumScene config;
    
    /// Offset added to every fish's movement
    public final Vector2 target;
    public final TexturedModel textures;
    public final String shadowPath, imagePath;
    
    // tools for movements
    public final float period;
    public final Fish2[] fish;
    private float timer;

	public FishSchool(AquariumScene config) {
		
		this.config = config;
		// timer starts equal to period, so the first render with any positive deltaTime passes the
		// fixed-step check. Neighbors and velocities are therefore built before steer first uses
		// them.
		this.period = config.fixedStep;
		this.timer = this.period;
		this.count = this.config.wallpaperSettings.fishPopulation;
		this.scale = this.config.wallpaperSettings.fishSize;
		this.target = new Vector2();
		this.fish = new Fish2[this.count];
		this.transform = new Matrix4();

		// shadow and image loading
		this.imagePath = "data/images/fish_" + Integer.toString(config.wallpaperSettings.fishModelIndex) + ".cim";
		this.shadowPath = "data/images/fish_shadow_" + Integer.toString(config.wallpaperSettings.fishModelIndex) + ".etc1";
        this.textures = new TexturedModel(config, imagePath);

        // average size of one fish
        float gridCount = this.textures.tileWidth / this.config.screenSize.a;
        // Estimates a fish size from the texture tile width relative to the screen, view and
        // virtual sizes. closeMax is a quarter of the mean view dimension and the other bound is a
        // ninth of it, and the result is scaled by the settings' fish size.
        float ratio = gridCount * (this.config.viewSize.a / this.config.virtualSize.a);
        float closeMax = ((this.config.viewSize.a + this.config.viewSize.b) / 2) * 0.25f;
        float initialSize = this.scale * MathUtils.a(ratio, ((this.config.viewSize.a + this.config.viewSize.b) / 2) * (1f / 9f), closeMax);

        Vector3 position = new Vector3();
        com.badlogic.gdx.graphics.b color1 = new com.badlogic.gdx.graphics.b();
        com.badlogic.gdx.graphics.b color2 = new com.badlogic.gdx.graphics.b();

        // build fish
        for (int i = 0; i < this.count; i++) {
            position.a = this.config.center.a + MathUtils.b(-0.5f, 0.5f) * this.config.virtualSize.a;
            position.b = this.config.center.b + MathUtils.b(-0.5f, 0.5f) * this.config.virtualSize.b;
            position.c = this.config.nearPlane / 2;
            float angle = MathUtils.d(6.2831855f);
            float darkColor = MathUtils.b(0.0f, 0.1f);
            color1.a(darkColor, darkColor, darkColor);
            float planeColor = MathUtils.b(0.0f, 0.1f);
            color2.a(planeColor, planeColor, planeColor);

            // change size between 0.5 and 1
            final float size = MathUtils.b(0, 0.5f);
            // realSize = initialSize × (1 - size); for example, a size of 0.2 gives 0.8 ×
            // initialSize.
            float realSize = initialSize - size * initialSize;

            Fish2 fish = new Fish2(this, this.textures, realSize);
            fish.body.setPosition(position);
            fish.body.restart(angle);
            // Writes slot 3 of four consecutive six-float groups in the vertex array; the first
            // two groups take color1's value and the last two take color2's.
            float[] c = fish.body.getVertices();
            c[0 + 3] = color1.a();
            c[6 + 3] = color1.a();
            c[12 + 3] = color2.a();
            c[18 + 3] = color2.a();
            fish.time = MathUtils.c() * 10.0f;
            // Called after setPosition, so the pace matches the spawn height of nearPlane / 2,
            // which is pace 0.5.
            fish.syncPace();
            this.fish[i] = fish;
        }
	}

    public final void dispose() {
        if (this.fish != null) {
            for (int i = 0; i < this.count; i++) {
                Fish2 fish = this.fish[i];
                // Clears every neighbor slot, dropping the references between fish before the
                // array entries themselves are cleared.
                for (int j = 0; j < this.count; j++) fish.neighbors[j] = null;
                this.fish[i] = null;
            }
        }
        this.textures.a_();
    }
    
	public static void preload() {
	}
	
	public static void unload() {
	}
	
	public final void render(float deltaTime, Matrix4 transProj, Camera camera){

        // compute target
        this.target.a(this.config.ripples.tilt.g, this.config.ripples.tilt.h);
        
        // attenuate the target
        float targetAttenuationRate = 0.15f;
        this.target.a(targetAttenuationRate * deltaTime);

        // update fixed step
        this.timer += deltaTime;
        // At most one fixed step runs per frame. The period is subtracted once, and if more than a
        // period is still left after a long frame, the backlog is dropped by resetting timer to 0
        // instead of catching up.
        if (this.timer > this.period) {
            this.timer -= this.period;

            // rebuild neighborhood
            if (this.timer > this.period) 
            	this.timer = 0f;
            // Every neighbor list is rebuilt before any fish flocks, because flock reads neighbor
            // positions and directions through these lists.
            for (Fish2 fish : this.fish) {
                this.origin.a(fish.body.position);
                fish.neighborCount = 0;
                for (Fish2 other : this.fish) {
                    if (other != fish) {
                        this.offset.a = other.body.position.a - this.origin.a;
                        this.offset.b = other.body.position.b - this.origin.b;
                        this.offset.c = other.body.position.c - this.origin.c;
                        float length2 = this.offset.a * this.offset.a + this.offset.b * this.offset.b + this.offset.c * this.offset.c;

                        float viewRadius = 1.65f * fish.neighborRadius;
                        // The bound is (1.65 × neighborRadius)², that is 2.7225 × neighborRadius²,
                        // so only fish inside viewRadius count. weight = 1 - length / viewRadius
                        // falls from 1 at contact to 0 at the edge, and a fish at half the view
                        // radius weighs 0.5.
                        if (length2 < fish.neighborRadius * fish.neighborRadius * 2.7224998f) {
                            float length = (float) Math.sqrt(length2);
                            // Clamps the length so that two fish at the same point do not cause a
                            // division by zero when the offset is normalized.
                            if (length < 1e-5f) length = 1e-5f;
                            float weight = 1.0f - (length / viewRadius);

                            // offset becomes normalized
                            this.offset.a /= length;
                            this.offset.b /= length;
                            this.offset.c /= length;

                            // A fish can have at most count - 1 neighbors, which fits in the
                            // arrays sized by school.count.
                            fish.neighbors[fish.neighborCount] = other;
                            fish.neighborWeights[fish.neighborCount] = weight;
                            Vector3 dir = fish.neighborDirs[fish.neighborCount];

                            dir.a = this.offset.a;
                            dir.b = this.offset.b;
                            dir.c = this.offset.c;
                            fish.neighborCount++;
                        }
                    }
                }
            }

            // movement step
            for (Fish2 fish : this.fish) 
            	fish.flock();
        }

        // compute interpolation factor for current time step
        float interpolationFactor = this.timer / this.period;

        // steer
        for (Fish2 fish : this.fish) 
        	fish.steer(deltaTime, interpolationFactor);

        // interpolate movements
        for (Fish2 fish : this.fish) 
        	fish.update(deltaTime);
        

        // compose global transfo
        this.transform.a(transProj);
        this.transform.b(camera.f);

        // draw visible fish
        final com.badlogic.gdx.graphics.a.a.b batch = this.config.sceneBatch;
        this.textures.shaderRenderer.mvpMatrix.a(this.transform);
        batch.a(this.textures.shaderRenderer);
        // Only fish that pass the camera test, with neighborRadius as their radius, are drawn into
        // the scene batch after the shader renderer's matrix is set.
        for (Fish2 fish : this.fish) 
	        if (camera.l.a(fish.body.position, fish.neighborRadius)) 
	        	fish.body.draw(batch);
        batch.a();
	}

    private Matrix4 transform;
    /**
     * Scratch vectors shared by the neighbor rebuild for all fish.
     */
    Vector3 offset = new Vector3(), origin = new Vector3();

    static int serial = 0;
}
