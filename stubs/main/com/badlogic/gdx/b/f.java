/* Stand-in for com.badlogic.gdx.b.f, the obfuscated libGDX asset manager. */
package com.badlogic.gdx.b;

import com.badlogic.gdx.b.a.AssetLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads assets by file name through the loader registered for their class, and counts references:
 * every load request that finishes adds one, every unload takes one, and the asset is disposed
 * when none are left.
 */
public class f implements com.badlogic.gdx.utils.d {
	private final Map<Class, AssetLoader> loaders = new HashMap<Class, AssetLoader>();
	private final Map<String, Object> assets = new HashMap<String, Object>();
	private final Map<String, Integer> references = new HashMap<String, Integer>();
	/** Queued requests: file name, class and parameters. */
	private final List<Object[]> queue = new ArrayList<Object[]>();
	private b listener = null;

	/**
	 * The loaders bring their own resolvers, so the manager keeps none of its own.
	 */
	public f(com.badlogic.gdx.b.a.e resolver) {
	}

	/**
	 * Sets the listener told about failed loads. Without one, a failed load throws.
	 */
	public void a(b listener) {
		this.listener = listener;
	}

	/**
	 * Registers the loader for an asset class.
	 */
	public void a(Class type, AssetLoader loader) {
		loaders.put(type, loader);
	}

	/**
	 * Queues a load; {@link #a()} carries it out.
	 */
	public void a(String fileName, Class type, c params) {
		queue.add(new Object[] { fileName, type, params });
	}

	/**
	 * Loads everything queued, in order. An asset that is already loaded only gains a reference.
	 */
	public void a() {
		while (!queue.isEmpty()) {
			Object[] request = queue.remove(0);
			String fileName = (String) request[0];
			Class type = (Class) request[1];
			// The class is not compared here; libGDX throws when a loaded file is asked for as
			// another class.
			if (assets.containsKey(fileName)) {
				references.put(fileName, references.get(fileName) + 1);
				continue;
			}
			try {
				AssetLoader loader = loaders.get(type);
				if (loader == null) throw new com.badlogic.gdx.utils.f("No loader for " + type);
				// This stub does not load dependencies; libGDX loads them first.
				Object asset = loader.a(this, fileName, (c) request[2]);
				assets.put(fileName, asset);
				references.put(fileName, 1);
			} catch (Throwable error) {
				if (listener == null) throw new com.badlogic.gdx.utils.f("Failed to load " + fileName, error);
				listener.a(fileName, type, error);
			}
		}
	}

	/**
	 * True when the file is loaded.
	 */
	public boolean c(String fileName) {
		return assets.containsKey(fileName);
	}

	/**
	 * The loaded asset; throws when the file is not loaded.
	 */
	public Object a(String fileName) {
		if (!assets.containsKey(fileName)) throw new com.badlogic.gdx.utils.f("Asset not loaded: " + fileName);
		return assets.get(fileName);
	}

	/**
	 * The loaded asset as the given class.
	 */
	public <T> T b(String fileName, Class<T> type) {
		return type.cast(this.a(fileName));
	}

	/**
	 * Takes one reference from the asset, disposing it when none are left. A file that is not
	 * loaded loses a queued request instead, if it has one.
	 */
	public void b(String fileName) {
		if (!assets.containsKey(fileName)) {
			for (int i = 0; i < queue.size(); i++) {
				if (fileName.equals(queue.get(i)[0])) {
					queue.remove(i);
					break;
				}
			}
			// A file neither loaded nor queued returns quietly here; libGDX throws.
			return;
		}
		int count = references.get(fileName) - 1;
		if (count > 0) {
			references.put(fileName, count);
			return;
		}
		references.remove(fileName);
		Object asset = assets.remove(fileName);
		if (asset instanceof com.badlogic.gdx.utils.d) ((com.badlogic.gdx.utils.d) asset).a_();
	}

	/**
	 * Disposes every loaded asset and drops the queue.
	 */
	@Override
	public void a_() {
		for (Object asset : assets.values()) {
			if (asset instanceof com.badlogic.gdx.utils.d) ((com.badlogic.gdx.utils.d) asset).a_();
		}
		assets.clear();
		references.clear();
		queue.clear();
	}
}
