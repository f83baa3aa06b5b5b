/*
 * The constructor first runs PackedAssets.process and wraps any failure in f. It then registers
 * ShaderLoader for k.class and a TextureFileLoader wrapped in n for q.class, both on one resolver,
 * and picks sceneSpec from three specs with TextureFileLoader.selectSpec. getAsset and b share
 * this object's lock. obtainBlankTexture and obtainCustomBg hand out one shared texture each and
 * count its holders; the matching release frees the texture when the count reaches zero.
 */
package com.jw.lwp.aqua;

import com.badlogic.gdx.b.a.a.a;
import com.badlogic.gdx.b.a.a.c;
import com.badlogic.gdx.b.b;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.u;
import com.badlogic.gdx.graphics.glutils.k;
import com.badlogic.gdx.h;
import com.jw.lwp.aqua.assets.ManagedTextureData;
import com.jw.lwp.aqua.assets.ShaderLoader;
import com.jw.lwp.aqua.assets.TextureFileLoader;
import com.jw.util.assets.PackedAssets;

public final class WallpaperResources extends com.badlogic.gdx.b.f {
	public static final c UNIT_SPEC = new c(1, "");
	public static final c SPEC_481 = new c(481, "-1x481");
	public static final c SPEC_900 = new c(900, "-1x900");
	public final c sceneSpec;
	
	private q customBgTexture = null;
	private int customBgUsers = 0;
	private String customBgPath = null;
	private q blankTexture = null;
	private int blankUsers = 0;
	
	public WallpaperResources(b context) {
		super(new a());
		try { PackedAssets.process(); }
		catch (Throwable e) { throw new com.badlogic.gdx.utils.f("Fail while processing packed assets.", e); }
		this.a(context);
		a resolver = new a();
		this.a(k.class, new ShaderLoader(resolver));
		c[] specs = { UNIT_SPEC, SPEC_481, SPEC_900 };
		this.sceneSpec = TextureFileLoader.selectSpec(specs);
		TextureFileLoader textureLoader = new TextureFileLoader(resolver, specs);
		this.a(q.class, new com.badlogic.gdx.b.a.n(textureLoader));
	}

	/**
	 * Sets both entries to the smallest power of two that is at least the larger entry, and at
	 * least 2. For {300, 200} the loop climbs 2, 4 … 256, 512, giving {512, 512}; {1024, 5}
	 * becomes {1024, 1024}.
	 */
	public static void roundToPowerOfTwo(int[] size) {
		int dim = Math.max(size[0], size[1]);
		if (dim < 2) dim = 2;
		int pot = 2;
		while(pot < dim) { pot <<= 1; }
		size[0] = size[1] = pot;
	}

	private synchronized Object loadAsset(String file, Class cls) {
		this.a(file, cls, null);
		this.a();
		if (this.c(file)) return this.a(file);
		else return null;
	}
	
	private void clearCustomBg() {
		if (customBgTexture != null) customBgTexture.a_();
		customBgTexture = null;
		customBgPath = null;
	}
	
	@Override
	public final void a_() {
		this.clearCustomBg();
		if (blankTexture != null) blankTexture.a_();
		blankTexture = null;
		super.a_();
	}
	
	public final synchronized Object getAsset(String file, Class cls) {
		return loadAsset(file, cls);
	}
	
	@Override
	public final synchronized void b(String file) {
		super.b(file);
	}
	
	public final void releaseCustomBg() {
		// At zero or below, the texture is disposed and the count is pinned to 0, so extra
		// releases cannot push it negative.
		customBgUsers -= 1;
		if (customBgUsers <= 0) {
			this.clearCustomBg();
			customBgUsers = 0;
		}
	}
	
	public final q obtainBlankTexture() {
		// Builds a fresh 2x2 RGB565 texture when nobody holds one; an existing q object is
		// refilled rather than replaced.
		if (blankUsers <= 0 || blankTexture == null) {
			l blank = new l(2, 2, n.RGB565);
			blank.a(com.badlogic.gdx.graphics.b.c);
			blank.a();
			ManagedTextureData textureData = new ManagedTextureData(blank);
			if (blankTexture == null) blankTexture = new q(textureData);
			else blankTexture.a(textureData);
		}
		
		blankUsers += 1;
		return blankTexture;
	}
	
	public final q obtainCustomBg(String path) {
		// Rebuilds when nobody holds the texture, when it is missing, or when path differs from
		// the stored path. The data always comes from custom_bg.tex, and path is only compared. A
		// rebuild refills the existing q object, so current holders see the new data.
		if (customBgUsers <= 0 || customBgTexture == null || (customBgPath != null && !customBgPath.equals(path))) {
			try {
				com.badlogic.gdx.d.a cache = h.e.c("custom_bg.tex");
				u data = null;
				if (cache.f().endsWith(".tex")) {
					data = new com.badlogic.gdx.graphics.glutils.b(cache, false);
				} else {
					data = new com.badlogic.gdx.graphics.glutils.c(cache, null, null, false);
				}
				if (customBgTexture == null) customBgTexture = new q(data);
				else customBgTexture.a(data);
				customBgPath = path;
			} catch (Throwable e) {
				// Clearing sits in finally, so the texture and path are reset even if logging
				// throws. The count still rises afterwards, and null is returned.
				try {
					TrueWaterRenderer.logError("Resources.loadCustomBgTexture: failed with exception", e);
				} finally {
					clearCustomBg();
				}
			}
		}
		
		customBgUsers += 1;
		return customBgTexture;
	}
	
	public final void releaseBlankTexture() {
		blankUsers -= 1;
		// The last user frees the blank texture; the next user builds a fresh one.
		if (blankUsers <= 0) {
			if (blankTexture != null) blankTexture.a_();
			blankTexture = null;
			blankUsers = 0;
		}
	}
}
