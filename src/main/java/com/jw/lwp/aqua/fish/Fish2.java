/*
 * Holds one fish's flocking and swimming state and turns it into motion of its Fish body.
 * FishSchool drives it: after filling neighbors, neighborWeights and neighborDirs on each fixed
 * step, it calls flock, which sums cohesion, separation, alignment, wander, wall-avoid and flee
 * forces into velocity and keeps the previous result in lastVelocity. On every frame, steer blends
 * those two velocities into turn and speed, and update applies turn, speed and pace to the body
 * and drives the tail animation. Active touch bodies close to the fish switch it to SCARED and
 * restart the fear timer. While scared, steer boosts speed, turn and pace easing, and it returns
 * the fish to QUIET when the timer finishes.
 */
package com.jw.lwp.aqua.fish;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.jw.lwp.aqua.render.AquariumScene;
import com.jw.lwp.aqua.render.RampTimer;
import com.jw.lwp.aqua.render.SpringBody;

/** Individual fish data and functions */
public final class Fish2 {

	private final FishSchool school;
	private final AquariumScene config;
	public final Fish body;
	/**
	 * Set to SCARED in flock when a touch body comes within range and back to QUIET in steer once
	 * fear finishes; update picks the target pace from it.
	 */
	private FishState state;
	/**
	 * Restarted on each scare; steer reads its step, progress and finished flag to fade out the
	 * escape boost.
	 */
	private RampTimer fear;
	
    // neighborhood
    int neighborCount;
    /**
     * Refilled by FishSchool.render on every fixed step, and only the first neighborCount entries
     * are current. The arrays are sized to school.count, which leaves room for every other fish.
     */
    Fish2[] neighbors;
    float[] neighborWeights;
    /**
     * Unit vectors from this fish toward each neighbor, allocated once and overwritten in place.
     */
    Vector3[] neighborDirs;

    // force vectors
    Vector3 cohesion;
    Vector3 separation;
    Vector3 alignment;
    Vector3 wander;
    Vector3 wallAvoid;
    Vector3 flee;
    
    // velocity and orientation
    Vector3 lastVelocity;
    /**
     * flock writes the new force sum here after copying the old one into lastVelocity, and steer
     * blends between the two.
     */
    Vector3 velocity;
    Vector3 desiredVelocity;
	/**
	 * Kept at 1 or more while scared; steer multiplies speed, turn and paceRate by it.
	 */
	float fearMultiplier;
    float pace;
    /**
     * update writes this value straight into the body's third position component, so it sets the
     * fish's depth.
     */
    float height;
    float turn = 0;
    float speed = 0;
    float paceRate = 0;
    /**
     * Value returned by fear.advance each frame; steer scales it by the frame rate to get the
     * steering blend.
     */
    float fearStep = 0;
    float tailWave = 0;
	double time = 0;
	double phase = 0;
    
    // constants
    float neighborRadius;
    float restPace;    // random offset of the cruising pace
	
	/**
	 * Allocates every per-fish buffer once, so the per-frame code reuses them. neighborRadius is
	 * twice the body radius, and FishSchool uses 1.65 times that as the view radius for its
	 * neighbor search.
	 */
	public Fish2(FishSchool school, TexturedModel model, float size){
		this.scratch = new Vector3();
		this.neighborSum = new Vector3();
		this.neighborVelocity = new Vector3();
		this.school = school;
		this.config = school.config;
		this.body = new Fish(model, size);
    	this.state = FishState.QUIET;
        this.fear = new RampTimer();

        // neighborhood
        this.neighborCount = 0;
        // Sized by school.count, so the school's count must be set before any fish is built.
        this.neighbors = new Fish2[this.school.count];
        this.neighborWeights = new float[this.school.count];
        this.neighborDirs = new Vector3[this.school.count];
        for (int i = 0; i < this.school.count; i++) 
        	this.neighborDirs[i] = new Vector3();

        // force vectors
        this.cohesion = new Vector3();
        this.separation = new Vector3();
        this.alignment = new Vector3();
        this.wander = new Vector3();
        this.wallAvoid = new Vector3();
        this.flee = new Vector3();
        
        // velocity and orientation
        this.lastVelocity = new Vector3();
        this.velocity = new Vector3();
        this.desiredVelocity = new Vector3();
        this.steering = new Vector3();
        this.displacement = new Vector3();
        
        // constants
        this.neighborRadius = 2.0f * body.getRadius();
        this.restPace = MathUtils.d(0.125f);
        this.heading = new com.badlogic.gdx.math.a.b(body.position);	
	}

    /** Perform movement. */
    public final void update(float deltaTime) {
        // turn
        float deltaTurn = this.turn * deltaTime;
        if (deltaTurn != 0f) 
        	this.body.advance(deltaTurn);
        
        // pace
        float surface = config.ripples.heightAt(this.body.position);
        // Maps the water surface height to a depth factor; for example, a surface of 0 gives 0.5
        // and a surface of 1 gives 1.0.
        float depth = surface / 2.0f + 0.5f;
        // A scared fish aims for a pace of 0.125, and a quiet one for 0.7875 plus its restPace
        // offset, so quiet fish settle at slightly different heights.
        float targetPace = this.state == FishState.SCARED ? 0.125f : 0.7875f + this.restPace;
        // Exponential easing: each frame the pace closes a fraction paceRate × deltaTime of the
        // gap. The cap at 1 makes a long frame land exactly on the target. With paceRate 0.25 and
        // deltaTime 0.016 the fraction is 0.004, and steer can raise paceRate up to five times
        // while scared.
        float eased = Math.min(this.paceRate * deltaTime, 1f);
        this.pace += (targetPace - this.pace) * eased;
        // height = pace × depth × nearPlane; for example, pace 0.8, depth 0.5 and nearPlane 10
        // give 4.
        this.height = this.pace * depth * this.config.nearPlane;

        // displacement along the heading, plus the school's target offset
        this.displacement.a = this.body.direction.a * this.speed * deltaTime;
        this.displacement.b = this.body.direction.b * this.speed * deltaTime;
        this.displacement.c = 0f;
        this.displacement.a += this.school.target.g;
        this.displacement.b += this.school.target.h;
        this.body.translate(this.displacement);

        // depth
        this.body.position.c = this.height;

        // heading
        this.heading.b.a(this.body.direction);

        // tail phase
        float speedRatio = this.speed / 0.35f;
        float turnRatio = -this.turn / 3.1415927f;
        if (turnRatio < -1f) turnRatio = -1f; else if (turnRatio > 1f) turnRatio = 1f;

        // Bias that shifts the tail's centre toward the turn side; a turnRatio of 1 moves the
        // centre from 0.5 to 1.
        final float tailThrough = 0.5f * turnRatio;

        // frequency depends on speed and turn
        float phaseFactor = 2 * speedRatio + 1 - 2 * Math.abs(turnRatio);
        // phaseFactor grows with speed and falls with turning. With speedRatio 0.2 and no turn it
        // is 2 × 0.2 + 1 = 1.4, so the first argument is 1.4 × 6.2831855 ≈ 8.8.
        final float actualRate = MathUtils.a(phaseFactor * 6.2831855f, 3.1415927f, 31.415928f);

        // amplitude depends on speed and turn
        final float restedness = 1f - speedRatio;
        // The amplitude term shrinks when the fish swims slowly or turns hard. With speedRatio 0.2
        // and no turn, through = 0.5 - 0 - 0.8 = -0.3 before the call below.
        float through = 0.5f - Math.abs(tailThrough) - restedness * 1.0f;
        float softThrough = MathUtils.a(through, 0.11f, 0.25f);

        // position by time passage
        this.time += deltaTime;

        // alter phase rate
        
        this.phase += actualRate * deltaTime;

        // tail value
        this.tailWave = tailThrough + 0.5f + softThrough * (float) Math.sin(this.phase);
        // tailWave is 0.5 plus the turn bias plus a sine swing of softThrough around that centre.
        // For example, a bias of 0 and a softThrough of 0.2 swing it between 0.3 and 0.7 before
        // this final call.
        this.tailWave = MathUtils.a(this.tailWave, 0f, 1f);

        // update model
        this.body.setPhase(this.tailWave);
    }

    /**
     * Inverts update's height formula with a depth factor of 1, so a body at half the near plane
     * gets pace 0.5. FishSchool calls it after placing a fish so that the first update eases from
     * the spawn depth. It returns true in every case.
     */
    public final boolean syncPace() {
        this.pace = this.body.position.c / config.nearPlane;
        return true;
    }

    /** Computes the flocking velocity from the neighbors, nearby items and the walls. */
    public final void flock() {

        int i;
        
    	this.flee.a(0f, 0f, 0f);
        // number of active items
        final int activeCount = SpringBody.getActiveCount();

        // flee force
        if (activeCount > 0) {
            // Walks all touchBodies and skips idle ones. Each remaining body within 0.25 on the
            // plane adds a push away from its anchor to flee.
            SpringBody[] bodies = this.config.touchBodies;
            int nearCount = 0;
            for (SpringBody item : bodies) {
                if (item.isIdle()) continue;

                // distance
                scratch.a(this.body.position);
                scratch.c(item.anchor);
                // Only the planar distance counts. The third component is depth, which should not
                // count.
                scratch.c = 0f;
                final float distance = scratch.c();
                if (distance > 0.25f) continue;
                scratch.e();
                // The push away from the item falls off linearly with distance. It is 1 at contact
                // and 0 at 0.25, so at distance 0.1 the weight is 0.6.
                scratch.a(1 + (-1 * (distance / 0.25f)));
                this.flee.b(scratch);
                ++nearCount;
            }

            // any close item scares the fish
            if (nearCount != 0) {
                // Averages the push over the items in range, so several close items do not add up
                // to more than a unit-scale push.
                this.flee.a(1f / nearCount);
                // One close item is enough to scare the fish. The fear timer is reset and started
                // again, so repeated touches keep extending the escape.
                this.state = FishState.SCARED;
                this.fear.reset();
                this.fear.start();
            }

            this.flee.a(2.0f);
        }

        // cohesion
        cohesion.a(0f, 0f, 0f);
        // The neighborSum buffer is reused to add up the neighbors' positions, and dividing by
        // neighborCount gives their centre. Cohesion is then built from this fish's offset to that
        // centre. With no neighbors the averaging is skipped, which also avoids a division by
        // zero.
        Vector3 center = neighborSum;
        center.a(0f, 0f, 0f);
        if (neighborCount > 0) {
            for (i = 0; i < neighborCount; i++) {
                com.badlogic.gdx.math.l pos = neighbors[i].body.position;
                center.a += pos.a;
                center.b += pos.b;
                center.c += pos.c;
            }
            center.a(1f / neighborCount);
            cohesion.a(center);
            cohesion.c(this.body.position);
            cohesion.e();
        }
        cohesion.a(0.05f);

        // separation
        this.separation.a(0f, 0f, 0f);
        if (neighborCount > 0) {
            for (i = 0; i < neighborCount; i++) {
                float weight = neighborWeights[i];
                // magnitude = -weight², so a neighbor at weight 0.5 contributes -0.25 along its
                // direction. neighborDirs point from this fish toward the neighbor, so the
                // negative sign pushes away, and closer neighbors (larger weight) push much
                // harder.
                float magnitude = weight * (-1f * weight);
                Vector3 dir = neighborDirs[i];
                this.separation.a += dir.a * magnitude;
                this.separation.b += dir.b * magnitude;
                this.separation.c += dir.c * magnitude;
            }
            // Averaging by neighborCount keeps the push from growing with the size of the crowd.
            this.separation.a(1f / neighborCount);
        }
        this.separation.a(1.0f);

        //  alignment
        alignment.a(0f, 0f, 0f);
        if (neighborCount > 0) {
            neighborVelocity.a(0f, 0f, 0f);
            // Sums the neighbors' headings, each weighted by how close that neighbor is.
            for (i = 0; i < neighborCount; i++) {
                float weight = neighborWeights[i];
                com.badlogic.gdx.math.l dir = neighbors[i].body.direction;
                neighborVelocity.a += dir.a * weight;
                neighborVelocity.b += dir.b * weight;
                neighborVelocity.c += dir.c * weight;
            }
            neighborVelocity.e();
            alignment.a(this.body.direction);
            float dot = alignment.d(neighborVelocity);
            // strength = (1 - dot) / 2, so a dot of 1 gives 0, 0 gives 0.5 and -1 gives 1. The
            // alignment pull therefore grows as this fish's heading departs from its neighbors'.
            float strength = (1f - dot) / 2f;
            alignment.a(neighborVelocity);
            alignment.a(strength);
        }
        alignment.a(3.0f);

        // wall avoid
        this.wallAvoid.a = Math.abs(this.body.position.a - this.config.center.a);
        this.wallAvoid.a /= this.config.virtualSize.a;
        this.wallAvoid.a *= 2f;
        this.wallAvoid.a -= 0.5f;
        if (this.wallAvoid.a < 0f) this.wallAvoid.a = 0f;
        this.wallAvoid.a = this.wallAvoid.a * this.wallAvoid.a;
        this.wallAvoid.a *= -Math.signum(this.body.position.a - this.config.center.a);

        this.wallAvoid.b = Math.abs(this.body.position.b - this.config.center.b);
        this.wallAvoid.b /= this.config.virtualSize.b;
        this.wallAvoid.b *= 2f;
        this.wallAvoid.b -= 0.5f;
        if (this.wallAvoid.b < 0f) this.wallAvoid.b = 0f;
        this.wallAvoid.b = this.wallAvoid.b * this.wallAvoid.b;
        this.wallAvoid.b *= -Math.signum(this.body.position.b - this.config.center.b);

        // No wall force acts along depth.
        this.wallAvoid.c = 0;
        this.wallAvoid.a(0.1f);

        // The previous result is kept so that steer can blend between the last two flocking steps
        // across the fixed period.
        this.lastVelocity.a(this.velocity);
        this.velocity.a = cohesion.a + this.separation.a + alignment.a + wander.a + this.wallAvoid.a + flee.a;
        this.velocity.b = cohesion.b + this.separation.b + alignment.b + wander.b + this.wallAvoid.b + flee.b;
        this.velocity.c = cohesion.c + this.separation.c + alignment.c + wander.c + this.wallAvoid.c + flee.c;
    }

    /** Steers toward the interpolated flocking velocity. */
    public final void steer(float deltaTime, float interpolationFactor) {
        //  advance the fear timer
        this.fearStep = this.fear.advance(deltaTime);

        // interpolate between the last two flocking velocities
        this.desiredVelocity.a(this.lastVelocity);
        this.desiredVelocity.a(this.velocity, interpolationFactor);
        // blendFactor = fearStep × framerate × 0.66, capped at 1; for example, a fearStep of 0.02
        // at 30 fps gives 0.396.
        float blendFactor = this.fearStep * (this.school.config.wallpaperSettings.framerate * 0.66f);
        blendFactor = Math.min(1.0f, blendFactor);
        this.steering.a(this.desiredVelocity, blendFactor);

        // pace easing rate
        this.paceRate = 0.25f;

        // add steering
        if (this.steering.d() > Float.MIN_VALUE) {

            // convert steering to desired angular turn
            this.steering.e();

            // compute projected heading
            float x = this.body.direction.a;
            float y = this.body.direction.b;
            final float newAngle = MathUtils.a(this.steering.b, this.steering.a);
            final float oldAngle = MathUtils.a(y, x);
            // The raw difference lies between -2π and 2π, and the next line folds it by 2π; for
            // example, 5 becomes 5 - 6.283 ≈ -1.283.
            final float diff2Pi = newAngle - oldAngle;

            // take the shortest way round
            final float realSmallDiff = diff2Pi < -3.1415927f ? diff2Pi + 6.2831855f : diff2Pi > 3.1415927f ? diff2Pi - 6.2831855f : diff2Pi;

            // turn holds the whole angle difference, and update applies it as turn × deltaTime
            // each frame.
            this.turn = realSmallDiff;
            if (Math.abs(this.turn) > 9.424778f) {
                this.turn = Math.signum(this.turn) * 9.424778f;
            }
            // Sharp turns slow the fish: originalFactor = 1 - |turn| / 9.424778. A turn of π gives
            // about 0.667, so speed is 0.07 × 0.667 × scale ≈ 0.047 × scale.
            float originalFactor = 1f - Math.abs(this.turn) / 9.424778f;
            this.speed = 0.07f * originalFactor * this.school.scale;
        } else {
            // With negligible steering the fish swims straight at 0.035 × scale, half the base
            // speed of the steering branch.
            this.turn = 0;
            this.steering.a(0f, 0f, 0f);
            this.speed = 0.035f * this.school.scale;
        }

        //  check escape
        if (this.state == FishState.SCARED) {
            // fearMultiplier = 5 × (1 - progress), floored at 1. Right after a scare it is 5, at
            // progress 0.5 it is 2.5, and from progress 0.8 onward it is 1.
            this.fearMultiplier = 5 * (1f - this.fear.getProgress());
        	if (this.fearMultiplier < 1.0f) this.fearMultiplier = 1.0f;
            this.speed *= this.fearMultiplier;
            this.turn *= this.fearMultiplier;
            this.paceRate *= this.fearMultiplier;
            // Once the timer finishes, the fish calms down and the timer is reset, so the next
            // flee scan can scare it again.
            if (this.fear.isFinished()) {
                this.state = FishState.QUIET;
                this.fear.reset();
            }
        }
    }
    
    /**
     * Scratch vectors reused by flock and steer, so the per-frame code allocates no new vectors.
     */
    private Vector3 neighborSum, scratch;
    Vector3 neighborVelocity, steering, displacement;
    com.badlogic.gdx.math.a.b heading;	
}
