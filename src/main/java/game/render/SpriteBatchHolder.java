package game.render;

import com.assets.loading.TextureLoader;

/**
 * The renderer's shared drawing resources: the textures loaded by name, freed when the activity
 * goes away.
 */
public class SpriteBatchHolder {
	/**
	 * Works only through the shared TextureLoader; the holder keeps no state of its own.
	 */
	public void dispose() {
		TextureLoader.clear();
	}
}
