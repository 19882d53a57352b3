/*
 * Draws a bitmap button in a pressed or released state, with an optional cover bitmap over it
 * while it is not open. Its hit box comes from the released bitmap's size, and onTouchEvent
 * reports a click only when a touch goes down and comes up inside the button without leaving it in
 * between.
 */
package com.bellebex.gameEngine.Form;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class GameViewButton_Bitmap {
	
	public final static int BUTTON_STATE_RELEASED = 0; // 释放状态

	public final static int BUTTON_STATE_PRESSED = 1; // 点击状态

	private Bitmap releasedBtm; // 标识释放状态时的图片

	private Bitmap pressedBtm; // 按下状态时的图片

	private int state;

	private int x; // 按钮x坐标
	private int y; // 按钮y坐标

	private int width; // 整个控件的宽
	private int height; // 整个控件的高
	
	private boolean isOpen = false;
	
	/**
	 * Kept only when the button is built closed; a button built open has no cover even if
	 * setOpen(false) is called later.
	 */
	private Bitmap coverBtm;

	public GameViewButton_Bitmap(Bitmap releasedBtm, Bitmap pressedBtm, Bitmap coverBtm, int x, int y, boolean isOpen) {
		this.state = BUTTON_STATE_RELEASED;
		this.releasedBtm = releasedBtm;
		this.pressedBtm = pressedBtm;
		this.isOpen = isOpen;
		if(!isOpen)
			this.coverBtm = coverBtm;
		this.x = x;
		this.y = y;
		// Size is taken from the released bitmap, so that bitmap must not be null here.
		this.width = releasedBtm.getWidth();
		this.height = releasedBtm.getHeight();
	}

	public void clearButton()
	{
		if(releasedBtm != null)
			releasedBtm = null;
		if(pressedBtm != null)
			pressedBtm = null;
		if(coverBtm != null)
			coverBtm = null;
	}
	public int getState() {
		return this.state;
	}

	public boolean isInThis(float x, float y) {
		// Bounds are strict, so touches exactly on an edge miss.
		if (x > this.x && x < this.x + width && y > this.y && y < this.y + height)
			return true;
		return false;
	}

	/**
	 * addX moves the drawing left by that amount; the hit test in isInThis does not use it.
	 */
	public void onDraw(Canvas canvas, Paint paint, float addX) {
		switch (state) {
		case BUTTON_STATE_RELEASED:
			if (releasedBtm != null)
				canvas.drawBitmap(releasedBtm, x - addX, y, paint);
			if(!isOpen)
			{
				if(coverBtm != null)
					canvas.drawBitmap(coverBtm, x - addX, y, paint);
			}
			break;
		case BUTTON_STATE_PRESSED:
			if(pressedBtm != null)
				canvas.drawBitmap(pressedBtm, x - addX, y, paint);
			if(!isOpen)
			{
				if(coverBtm != null)
					canvas.drawBitmap(coverBtm, x - addX, y, paint);
			}
			break;
		}
	}

	public boolean onTouchEvent(int action, float x, float y) {
		boolean returnValue = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isInThis(x, y))
				state = BUTTON_STATE_PRESSED;
			else
				state = BUTTON_STATE_RELEASED;
			// A press is never reported as a click on its own; only ACTION_UP can return true.
			returnValue = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Leaving the button cancels the press, and moving back inside does not restore it.
			if (!isInThis(x, y)) {
				state = BUTTON_STATE_RELEASED;
				returnValue = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isInThis(x, y)) {
				// Returns true only if the press survived to the release, and resets the state so
				// a second up cannot click again.
				if (state == BUTTON_STATE_PRESSED) {
					state = BUTTON_STATE_RELEASED;
					returnValue = true;
				}
			} else {
				state = BUTTON_STATE_RELEASED;
				returnValue = false;
			}
		}

		return returnValue;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setState(int i) {
		state = i;
	}

}
