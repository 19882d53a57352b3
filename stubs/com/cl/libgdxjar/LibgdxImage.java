// Stand-in for the maker's libGDX image helper (com.cl.libgdxjar): an asset texture drawn with
// LibgdxGraphics at design coordinates.
package com.cl.libgdxjar;

import com.assets.loading.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class LibgdxImage {
	private final Texture texture;

	public LibgdxImage(String path) {
		texture = TextureLoader.load(path);
	}

	public int getWidth() {
		return texture.getWidth();
	}

	public int getHeight() {
		return texture.getHeight();
	}

	public void draw(int x, int y, int anchor) {
		int w = getWidth(), h = getHeight();
		LibgdxGraphics.Batch.draw(texture, LibgdxGraphics.left(x, w, anchor) * LibgdxGraphics.scaleX(),
				LibgdxGraphics.screenY(LibgdxGraphics.top(y, h, anchor), h),
				w * LibgdxGraphics.scaleX(), h * LibgdxGraphics.scaleY());
	}
}
