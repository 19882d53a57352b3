/*
 * Tracks one touch inside a rectangular area. A down inside the area starts tracking and calls
 * onPress, and every later move calls onDrag with updated deltas and a long-press check. A lift
 * ends tracking and maps the final point to design resolution. Once tracking starts, moves and
 * lifts are handled wherever they occur.
 */
package app.skill;

import app.RectUtils;
import app.core.GameView;
import game.config.DesignResolution;

import android.view.MotionEvent;

import com.Garbeno.KOking.engine.EngineActivity;

public abstract class TouchHandler 
{
	protected GameView screen;
	protected int[] bounds;
	private int downX;
	private int downY;
	private int lastX;
	private int lastY;
	private int distance;
	
	private int curX;
	private int curY;
	
	private int deltaX;
	private int deltaY;
	private int scaledX;
	private int scaledY;
	private long downTime;
	private int state;
	private boolean longPressed;
	
	public TouchHandler(GameView screen, int[] bounds) 
	{
		this.bounds = new int[4];
		downX = 0;
		downY = 0;
		lastX = 0;
		lastY = 0;
		scaledX = 0;
		scaledY = 0;
		downTime = 0;
		state = -1;
		longPressed = false;
		this.screen = screen;
		this.bounds[0] = bounds[0];
		this.bounds[1] = bounds[1];
		// bounds arrives as x, y, width, height and is stored as left, top, right, bottom for
		// RectUtils.contains; for example, {10, 20, 100, 50} becomes {10, 20, 110, 70}.
		this.bounds[2] = bounds[0] + bounds[2];
		this.bounds[3] = bounds[1] + bounds[3];
	}

	private void computeDelta() 
	{
		// Deltas are measured from the previous move, not from the down point; on a down, last
		// equals current, so they are 0.
		deltaX = curX - lastX;
		deltaY = curY - lastY;
		distance = (int) Math.sqrt(Math.abs(deltaX * deltaX + deltaY * deltaY));
	}
	
	protected abstract void onPress(); 
	protected abstract void onDrag();
	
	public final boolean handleTouch(int pixelX, int pixelY, int touchType) 
	{
		if (RectUtils.contains(pixelX, pixelY, bounds)&&touchType==MotionEvent.ACTION_DOWN) 
		{
			state = 0;
			downX = pixelX;
			lastX = pixelX;
			curX = pixelX;
			
			downY = pixelY;
			lastY = pixelY;
			curY = pixelY;
			
			computeDelta();
			int pos[] = {curX, curY};
			
			onPress();
			
			downTime = System.currentTimeMillis();
		}
		
		if (state==0&&touchType==MotionEvent.ACTION_MOVE)
		{
			curX = pixelX;
			curY = pixelY;
			
			computeDelta();
			int pos[] = {deltaX, deltaY, distance};
			
			// true when the touch stayed within 10 px and was held for at least 500 ms
			longPressed = Math.abs((float) curX - lastX) <= 10.0F && Math.abs((float) curY - lastY) <= 10.0F
					&& System.currentTimeMillis() - downTime >= 500;
			
			lastX = curX;
			lastY = curY;

			onDrag();
		}
		
		if(state==0&&touchType==MotionEvent.ACTION_UP) 
		{
			// state 1 stops further moves and lifts from being handled until the next down inside
			// bounds sets it back to 0.
			state = 1;
			
			longPressed = false;	
			
			// map the screen position to design resolution
			curX = scaledX = DesignResolution.width * pixelX / EngineActivity.screenWidth;
			// Multiplying before dividing keeps integer precision: with a design width of 800 and
			// a screen width of 1600, pixel 400 maps to 200.
			curY = scaledY = DesignResolution.height * pixelY / EngineActivity.screenHeight;
			int pos1[] = {scaledX, scaledY};
			
			deltaX = 0;
			deltaY = 0;
		}
		
		return false;
	}
}
