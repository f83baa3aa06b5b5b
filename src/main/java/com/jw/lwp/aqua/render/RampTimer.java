package com.jw.lwp.aqua.render;

/**
 * Counts elapsed time against a fixed ramp duration; start() does not clear elapsed, so call
 * reset() first to ramp from zero.
 */
public final class RampTimer {
	private float elapsed = 0.0f;
	private float duration = 0.0f;
	private boolean running = false;

	private static final float RAMP_DURATION = 2.0f;

	// Advance timer by delta; if still running, clamp to prevent overshoot.
	// Note: comparison is elapsed > duration (strict), not >=.
	public final float advance(float delta) {
		this.elapsed += delta;
		if (this.running && this.elapsed > this.duration) {
			// Only the part of delta that still fits into the duration is returned
			float clamped = delta - (this.elapsed - this.duration);
			// Floor keeps the returned step positive, e.g. elapsed 2.1 with delta 0.1 gives 0.0
			// and becomes 1e-6.
			if (clamped < 1.0E-6f) {
				clamped = 1.0E-6f;
			}
			return clamped;
		}
		return delta;
	}

	// Reset timer and stop it.
	public final void reset() {
		this.elapsed = 0.0f;
		this.duration = 0.0f;
		this.running = false;
	}

	// Start ramp with the fixed ramp duration
	public final void start() {
		this.duration = RAMP_DURATION;
		this.running = true;
	}

	// Get progress normalized [0,1]
	public final float getProgress() {
		// A stopped timer has duration 0, so returning early also avoids dividing by zero.
		if (!this.running) {
			return 0.0f;
		}
		float p = this.elapsed / this.duration;
		if (p > 1.0f) {
			return 1.0f;
		}
		if (p < 0.0f) {
			return 0.0f;
		}
		return p;
	}

	// True once the elapsed time has passed the duration while running
	public final boolean isFinished() {
		return this.running && this.elapsed > this.duration;
	}
}
