// Stand-in for the maker's libGDX font helper (com.cl.libgdxjar): a BitmapFont drawn at design
// coordinates with LibgdxGraphics' batch and scale.
package com.cl.libgdxjar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class MyFont {
	private final BitmapFont font;

	public MyFont(String fnt, String png) {
		font = new BitmapFont(Gdx.files.internal(fnt), Gdx.files.internal(png), false);
	}

	/** Width in screen pixels. */
	public int getFontWidth(String s) {
		font.setScale(LibgdxGraphics.scaleX(), LibgdxGraphics.scaleY());
		return (int) font.getBounds(s).width;
	}

	public void drawString(String s, int x, int y, int anchor) {
		font.setScale(LibgdxGraphics.scaleX(), LibgdxGraphics.scaleY());
		BitmapFont.TextBounds b = font.getBounds(s);
		int w = (int) (b.width / LibgdxGraphics.scaleX()), h = (int) (b.height / LibgdxGraphics.scaleY());
		font.draw(LibgdxGraphics.Batch, s, LibgdxGraphics.left(x, w, anchor) * LibgdxGraphics.scaleX(),
				LibgdxGraphics.screenY(LibgdxGraphics.top(y, h, anchor), 0));
	}
}
