/* Stand-in for com.badlogic.gdx.graphics.b, the obfuscated libGDX colour (Color). */
package com.badlogic.gdx.graphics;

/**
 * RGBA colour with float components p (red), q (green), r (blue) and s (alpha), normally in
 * [0, 1]. The methods change the colour in place and return it, except {@link #b()}.
 */
public class b {
	/** Opaque black; never to be changed. */
	public static final b c = new b(0, 0, 0, 1);

	public float p;
	public float q;
	public float r;
	public float s;

	/**
	 * Opaque black.
	 */
	public b() {
		this(0, 0, 0, 1);
	}

	public b(float red, float green, float blue, float alpha) {
		this.p = red;
		this.q = green;
		this.r = blue;
		this.s = alpha;
	}

	/**
	 * A copy of the other colour.
	 */
	public b(b other) {
		this(other.p, other.q, other.r, other.s);
	}

	/**
	 * Sets the components to those of the other colour.
	 */
	public b a(b other) {
		this.p = other.p;
		this.q = other.q;
		this.r = other.r;
		this.s = other.s;
		return this;
	}

	/**
	 * Sets red, green and blue; alpha stays.
	 */
	public b a(float red, float green, float blue) {
		this.p = red;
		this.q = green;
		this.r = blue;
		return this;
	}

	/**
	 * The colour packed into one float, as vertex colours are stored: the bits of the float are
	 * the four components as bytes, red in the lowest byte and alpha in the highest, so that a
	 * little-endian buffer holds them in the order R, G, B, A. The lowest alpha bit is dropped
	 * so that the bits never form a NaN.
	 */
	public float a() {
		int bits = (toByte(s) << 24) | (toByte(r) << 16) | (toByte(q) << 8) | toByte(p);
		return Float.intBitsToFloat(bits & 0xfeffffff);
	}

	/**
	 * Multiplies every component, alpha included, by the factor.
	 */
	public b a(float factor) {
		// libGDX clamps the result to [0, 1]; here components may leave that range.
		this.p *= factor;
		this.q *= factor;
		this.r *= factor;
		this.s *= factor;
		return this;
	}

	/**
	 * A new colour equal to this one.
	 */
	public b b() {
		return new b(this);
	}

	/**
	 * Sets dest from an Android colour int (alpha in bits 24-31, then red, green, blue).
	 */
	public static void a(b dest, int argb) {
		dest.s = ((argb >>> 24) & 0xff) / 255f;
		dest.p = ((argb >>> 16) & 0xff) / 255f;
		dest.q = ((argb >>> 8) & 0xff) / 255f;
		dest.r = (argb & 0xff) / 255f;
	}

	private static int toByte(float component) {
		// libGDX truncates instead of rounding and doesn't clamp.
		return Math.round(Math.max(0, Math.min(1, component)) * 255);
	}
}
