/*
 * Base class for on-screen skill buttons that turns raw pointer events into onPress, onDrag,
 * onFlick and onRelease calls for subclasses. handleTouch hit-tests the bounds rectangle and
 * records the pointer that pressed it. It fires a release either on lift or when that same pointer
 * slides out, so a held button does not stay held. draw renders the base image or animation
 * frames, an optional mark shifted by the clamped drag offset, the pressed image while held, debug
 * bounds and the overlay, in that order.
 */
package app.skill;

import game.GameState;
import app.Overlay;
import app.RectUtils;
import app.core.GameObject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.cl.libgdxjar.LibgdxGraphics;
import com.cl.libgdxjar.LibgdxImage;

public abstract class BaseButton extends GameObject 
{
	protected Context context;
	protected GameObject owner;
	protected int centerX;
	protected int centerY;
	protected int width;
	protected int height;
	protected LibgdxImage image;
	protected LibgdxImage markImage;
	protected int imageWidth;
	protected int imageHeight;
	/**
	 * Image rectangle as left, top, right, bottom, centred on centerX/centerY; it has zero size
	 * when no image path is given, since imageWidth and imageHeight stay 0.
	 */
	protected int[] hitRect;
	public Overlay overlay;
	protected int[] bounds;
	protected Paint paint;
	protected int markSize;
	/**
	 * -1 idle, 0 pressed, 1 released; draw shows the pressed image only in state 0.
	 */
	protected int state;
	private int pointerId;
	private LibgdxImage pressedImage;
	private int offsetX;
	private int offsetY;
	private int distance;
	private int touchX;
	private int touchY;
	private int downX;
	private int downY;
	private int lastX;
	private int lastY;
	private int upX;
	private int upY;
	private long downTime;
	private boolean still;
	protected boolean showMark;
	
	String[] imagePaths = {"defaultpic/giftimg_on1.png", "defaultpic/giftimg_on2.png", "defaultpic/giftimg_on3.png", "defaultpic/giftimg_on4.png"};
	private LibgdxImage frames[];
	int frameIndex;
	private boolean animating;
	
	public BaseButton(Context context, int x, int y, int width, int height, GameObject object, final String pressedImagePath, String imagePath) 
	{
		downX = 0;
		downY = 0;
		lastX = 0;
		lastY = 0;
		upX = 0;
		upY = 0;
		downTime = 0;
		still = false;
		showMark = true;
		frames = new LibgdxImage[4];
		animating = false;
		paint = new Paint();
		pressedImage = null;
		hitRect = new int[4];
		bounds = new int[4];
		state = -1;
		pointerId = -1;	
		this.context = context;
		this.centerX = x;
		this.centerY = y;
		this.width = width;
		this.height = height;
		this.owner = object;
		
        if (imagePath != null)
        {
        	image = new LibgdxImage(imagePath);
        	imageWidth = image.getWidth();
    		imageHeight = image.getHeight();
        }
        
        if (pressedImagePath != null)
        {
        	pressedImage = new LibgdxImage(pressedImagePath);
        }

		hitRect[0] = centerX - (imageWidth >> 1);
		hitRect[1] = centerY - (imageHeight >> 1);
		hitRect[2] = hitRect[0] + imageWidth;
		hitRect[3] = hitRect[1] + imageHeight;
		
		// touch area: image's top-left corner with the given width and height
		bounds[0] = hitRect[0];
		bounds[1] = hitRect[1];
		bounds[2] = width + bounds[0];
		bounds[3] = height + bounds[1];
	}
	
	/**
	 * Offsets the mark from the centre toward the touch, clamped to half the image width. With a
	 * 100 px image and a touch at (+60, +80), distance is 100, f is 0.5 and the offset becomes
	 * (30, 40). A touch exactly on the centre gives distance 0, so the float division yields
	 * infinity and no scaling happens.
	 */
	private void computeOffset() 
	{
		offsetX = touchX - centerX;
		offsetY = touchY - centerY;
		distance = (int) Math.sqrt(Math.abs(offsetX * offsetX + offsetY * offsetY));

		float f = (float) (imageWidth >> 1) / distance;
		
		if (f < 1) 
		{
			offsetX = (int) (offsetX * f);
			offsetY = (int) (offsetY * f);
		}
	}
	
	/**
	 * Returns the button to idle and also clears the global action type, so it affects whichever
	 * action the shared state currently holds.
	 */
	public final void reset() 
	{
		GameState.actionType = 0;
		state = -1;
		pointerId = -1;
		still = false;
	}
	
	public final void resetAnimation() 
	{
		animating = false;
		frameIndex = 0;
	}
	
	public final void draw() 
	{
		// frameIndex 0 draws the base image and 1 to 4 draw frames[0] to frames[3]; after 4 it
		// wraps to 0, so one cycle takes five calls.
		if(animating)
		{
			if(frameIndex==0)
			{
				image.draw(centerX-(imageWidth>>1), centerY-(imageHeight>>1), 0);
			}
			else
			{
				frames[frameIndex-1].draw(centerX-(imageWidth>>1), centerY-(imageHeight>>1), 0);
			}
			
			frameIndex++;
			
			if(frameIndex>4)
			{
				frameIndex = 0;
			}
		}
		else
		{
			image.draw(centerX-(imageWidth>>1), centerY-(imageHeight>>1), 0);
		}
		
		if(showMark)
		{
			markImage.draw(centerX-(markSize>>1)+offsetX, centerY-(markSize >> 1)+offsetY, 0);
		}
		
		if (state==0&&pressedImage!=null&&overlay==null)
		{			
			pressedImage.draw(centerX-(imageWidth>>1), centerY-(imageHeight>>1), 0);
		}
		
		if (showDebugBounds) 
		{
			// The sprite batch is ended so the rectangle can be drawn through the shape graphics,
			// then restarted for later sprites.
			LibgdxGraphics.Batch.end();
			GameState.graphics.setColor(Color.RED);
			GameState.graphics.drawRect(bounds[0], bounds[1], width, height);
			LibgdxGraphics.Batch.begin();
		}
		
		if(overlay!=null)
		{
			overlay.draw();
		}
	}
	
	public abstract void onPress(); 
	public abstract void onDrag();
	public abstract void onFlick();
	public abstract void onRelease();
	
	public static boolean showDebugBounds = false;
	
	public final boolean handleTouch(int pixelX, int pixelY, int touchId, int touchType)
	{
		// Level 0x20 ignores all button input while touchLocked is set.
		if(GameState.currentLevel==0x20&&GameState.touchLocked)
		{
			return false;
		}	
		
		if(RectUtils.contains(pixelX, pixelY, bounds))
		{
			if (touchType == MotionEvent.ACTION_DOWN)
			{
				// A press needs the player's CAN_ACT flag unless one of these four guides is
				// active, so the guide can be completed while the player is otherwise locked.
				if(!GameState.player.hasFlags(CAN_ACT)&&!GameState.defendGuide&&!GameState.freezeTapGuide&&!GameState.bombGuide&&!GameState.touchGuide)
				{
					return false;
				}
				
				state = 0;
				pointerId = touchId;
				
				downX = pixelX;
				lastX = pixelX;
				touchX = pixelX;
				
				downY = pixelY;
				lastY = pixelY;
				touchY = pixelY;
				
				computeOffset();
				int pos[] = {offsetX,offsetY,distance};			
				
				onPress();
				
				downTime = System.currentTimeMillis();
			}
				
			if (touchType == MotionEvent.ACTION_MOVE)
			{
				if(!GameState.player.hasFlags(CAN_ACT)&&!GameState.freezeHoldGuide)
				{
					return false;
				}
				
				state = 0;
				pointerId = touchId;
				
				touchX = pixelX;
				touchY = pixelY;
				
				computeOffset();
				
				// true while the touch stays within 10 px of its last position
				still = Math.abs((float) touchX - lastX) <= 10.0F && Math.abs((float) touchY - lastY) <= 10.0F
						&& System.currentTimeMillis() - downTime >= 0;
				
				lastX = touchX;
				lastY = touchY;
				
				if (!still) 
				{
					int pos1[] = {offsetX,offsetY,distance};
					
					onDrag();
				}
				else
				{
					int pos1[] = {offsetX,offsetY,distance};
					
					onFlick();
				}	
			}			
			
			if (touchType == MotionEvent.ACTION_UP)
			{
				state = 1;
				pointerId = -1;
				still = false;
				
				upX = pixelX;
				touchX = pixelX;
				
				upY = pixelY;
				touchY = pixelY;
				
				int pos[] = {upX, upY};
				
				onRelease();
				
				offsetX = 0;
				offsetY = 0;
			}
		}
			
		// If the pointer that pressed the button moves outside bounds while still held, a release
		// is synthesised so the subclass clears its held flags.
		if(!RectUtils.contains(pixelX, pixelY, bounds)&&pointerId==touchId&&state==0)
		{
			state = 1;
			pointerId= -1;
			still = false;
			
			upX = pixelX;
			touchX = pixelX;
			
			upY = pixelY;
			touchY = pixelY;
			
			int pos[] = {upX, upY};
			
			onRelease();
			
			offsetX = 0;
			offsetY = 0;
		}
		
		// Always returns false, so callers cannot use the result to stop passing the event on.
		return false;
	}	
}
