/*
 * Touch-driven sprite with the same layout and drag tracking as BaseButton but a simpler event
 * mapping. It hit-tests the image rectangle instead of separate bounds and has no guide or player
 * checks. It calls onDrag when a touch lands and onFlick when the touch lifts or when the pressing
 * pointer leaves the image. Move events only update the position and the clamped mark offset. draw
 * shows the base image or animation frames, the offset mark and, while pressed, the pressed image.
 */
package app.skill;

import app.RectUtils;
import app.core.GameObject;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.cl.libgdxjar.LibgdxImage;

public abstract class GiftSprite extends GameObject
{
	protected Context context;
	protected GameObject owner;
	protected int centerX;
	protected int centerY;
	protected LibgdxImage image;
	protected LibgdxImage markImage;
	protected int imageWidth;
	protected int imageHeight;
	protected int[] hitRect;
	protected int[] bounds;
	protected Paint paint;
	protected int markSize;
	protected int state;
	private int pointerId;
	private LibgdxImage pressedImage;
	private int offsetX;
	private int offsetY;
	private int distance;
	private int targetX;
	private int targetY;
	private int downX;
	private int downY;
	private int lastX;
	private int lastY;
	private int releaseX;
	private int releaseY;
	private long downTime;
	private boolean still;
	protected boolean showMark;
	
	String[] imagePaths = {"defaultpic/giftimg_on1.png", "defaultpic/giftimg_on2.png", "defaultpic/giftimg_on3.png", "defaultpic/giftimg_on4.png"};
	private LibgdxImage frames[];
	int frameIndex;
	private boolean animating;
	
	public GiftSprite(Context context, final int x, final int y, GameObject object, final String pressedImagePath, String imagePath)
	{
		downX = 0;
		downY = 0;
		lastX = 0;
		lastY = 0;
		releaseX = 0;
		releaseY = 0;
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

		// hitRect is both the drawn area and the touch area; with no image path it has zero size.
		hitRect[0] = centerX - (imageWidth >> 1);
		hitRect[1] = centerY - (imageHeight >> 1);
		hitRect[2] = hitRect[0] + imageWidth;
		hitRect[3] = hitRect[1] + imageHeight;
	}
	
	/**
	 * Same clamp as the button version: the mark offset points at targetX/targetY but never
	 * reaches beyond half the image width. For example, a 100 px image and a touch 100 px away
	 * along x give an offset of 50.
	 */
	private void computeOffset() 
	{
		offsetX = targetX - centerX;
		offsetY = targetY - centerY;
		distance = (int) Math.sqrt(Math.abs(offsetX * offsetX + offsetY * offsetY));

		float f = (float) (imageWidth >> 1) / distance;
		
		if (f < 1) 
		{
			offsetX = (int) (offsetX * f);
			offsetY = (int) (offsetY * f);
		}
	}
	
	public final void draw() 
	{
		// Frames cycle through five calls: index 0 draws the base image, 1 to 4 draw frames[0] to
		// frames[3], then it wraps.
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
			// showMark starts true, so a subclass must assign markImage and markSize before the
			// first draw or clear showMark.
			markImage.draw(centerX-(markSize>>1)+offsetX, centerY-(markSize >> 1)+offsetY, 0);
		}
		
		if (state==0&&pressedImage!=null)
		{			
			pressedImage.draw(centerX-(imageWidth>>1), centerY-(imageHeight>>1), 0);
		}
	}
	
	public abstract void onDrag();
	public abstract void onFlick();
	
	public final boolean handleTouch(int pixelX, int pixelY, int touchId, int touchType)
	{	
		if(RectUtils.contains(pixelX, pixelY, hitRect))
		{
			if (touchType == MotionEvent.ACTION_DOWN)
			{
				state = 0;
				pointerId = touchId;
				
				downX = pixelX;
				lastX = pixelX;
				targetX = pixelX;
				
				downY = pixelY;
				lastY = pixelY;
				targetY = pixelY;
				
				computeOffset();
				int pos[] = {offsetX,offsetY,distance};
				
				// A touch landing on the sprite triggers onDrag, since this class has no press
				// callback.
				onDrag();
				
				downTime = System.currentTimeMillis();
			}
				
			if (touchType == MotionEvent.ACTION_MOVE)
			{
				state = 0;
				pointerId = touchId;
				
				targetX = pixelX;
				targetY = pixelY;
				
				computeOffset();
				
				// true while the touch stays within 10 px of its last position
				still = Math.abs((float) targetX - lastX) <= 10.0F && Math.abs((float) targetY - lastY) <= 10.0F
						&& System.currentTimeMillis() - downTime >= 0;
				
				lastX = targetX;
				lastY = targetY;
				
				// Moves raise no callback; they only refresh the offset drawn with the mark.
				if (!still) 
				{
					int pos1[] = {offsetX,offsetY,distance};
				}
				else
				{
					int pos1[] = {offsetX,offsetY,distance};
				}	
			}			
			
			if (touchType == MotionEvent.ACTION_UP)
			{
				state = 1;
				pointerId = -1;
				still = false;
				
				releaseX = pixelX;
				targetX = pixelX;
				
				releaseY = pixelY;
				targetY = pixelY;
				
				int pos[] = {releaseX, releaseY};
				
				// Lifting inside the image calls onFlick, and then the mark snaps back to the
				// centre.
				onFlick();
				
				offsetX = 0;
				offsetY = 0;
			}
		}
			
		// If the same pointer leaves the image while pressed, the press ends with onFlick, just as
		// a lift would.
		if(!RectUtils.contains(pixelX, pixelY, hitRect)&&pointerId==touchId&&state==0)
		{
			state = 1;
			pointerId= -1;
			still = false;
			
			releaseX = pixelX;
			targetX = pixelX;
			
			releaseY = pixelY;
			targetY = pixelY;
			
			int pos[] = {releaseX, releaseY};
			
			onFlick();
			
			offsetX = 0;
			offsetY = 0;
		}
		
		return false;
	}	
}
