// Stand-in for the maker's libGDX drawing helper (com.cl.libgdxjar), written from its callers:
// J2ME-style drawing on a SpriteBatch in y-down design coordinates scaled to the screen.
package com.cl.libgdxjar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class LibgdxGraphics {
	/** J2ME anchors; 0 counts as TOP|LEFT. */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;
	public static int Libgdx_ScreenW, Libgdx_ScreenH;
	/** The batch being drawn on. */
	public static SpriteBatch Batch;
	static int designW = 800, designH = 480;
	private ShapeRenderer shapes;
	private final Color color = new Color(Color.WHITE);

	public LibgdxGraphics(SpriteBatch batch) {
		Batch = batch;
	}

	public void setScreenSize(int designWidth, int designHeight, int screenWidth, int screenHeight) {
		designW = designWidth;
		designH = designHeight;
		Libgdx_ScreenW = screenWidth;
		Libgdx_ScreenH = screenHeight;
	}

	static float scaleX() {
		return (float) Libgdx_ScreenW / designW;
	}

	static float scaleY() {
		return (float) Libgdx_ScreenH / designH;
	}

	/** Design x of the left edge after the anchor is applied. */
	static int left(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	/** Design y of the top edge after the anchor is applied. */
	static int top(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/** Screen y (y-up) of the bottom of a box whose top is at design y. */
	static float screenY(int top, int h) {
		return (designH - top - h) * scaleY();
	}

	/** Ends the current batch and begins drawing on another. */
	public void ChangeSpriteBatch(SpriteBatch batch) {
		Batch.end();
		Batch = batch;
		Batch.begin();
	}

	public void drawImage(LibgdxImage image, int x, int y, int anchor) {
		image.draw(x, y, anchor);
	}

	public void setColor(int argb) {
		Color.rgba8888ToColor(color, (argb << 8) | (argb >>> 24));
	}

	/** Outline of a box in design coordinates; called outside a batch's begin/end. */
	public void drawRect(int x, int y, int w, int h) {
		if (shapes == null) {
			shapes = new ShapeRenderer();
		}
		shapes.setProjectionMatrix(Batch.getProjectionMatrix());
		shapes.begin(ShapeRenderer.ShapeType.Line);
		shapes.setColor(color);
		shapes.rect(x * scaleX(), screenY(y, h), w * scaleX(), h * scaleY());
		shapes.end();
	}
}
