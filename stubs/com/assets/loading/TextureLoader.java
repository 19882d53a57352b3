// Stand-in for the maker's texture cache (com.assets.loading): one Texture per asset path.
package com.assets.loading;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
	private static final HashMap<String, Texture> cache = new HashMap<String, Texture>();

	public static Texture load(String path) {
		Texture t = cache.get(path);
		if (t == null) {
			t = new Texture(Gdx.files.internal(path));
			cache.put(path, t);
		}
		return t;
	}


	/** Disposes every cached texture. */
	public static void clear() {
		for (Texture t : cache.values()) {
			t.dispose();
		}
		cache.clear();
	}
}
