package com.braratro.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One bar of the in-level HUD (HP or MP): a filled strip drawLeng pixels long in the bar's colour.
 */
public class MyhmpView extends View {
	/** Length of a full bar in design pixels at DesignResolution.height. */
	public static int HPLENG = 150;
	/**
	 * One paint per bar; the colour is fixed at construction.
	 */
	private final Paint paint = new Paint();
	int drawLeng;

	public MyhmpView(Context context, int color) {
		super(context);
		paint.setColor(color);
	}

	public void setDrawLeng(int leng) {
		drawLeng = leng;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Full height from the left edge; a drawLeng of 0 draws nothing, and a longer one is
		// clipped at the view's edge.
		canvas.drawRect(0, 0, drawLeng, getHeight(), paint);
	}
}
