/*
 * Static Bitmap helpers that crop, square-crop, rotate and shrink images. When a helper makes a
 * new Bitmap, it recycles the input, so callers must drop their reference to the argument and keep
 * only the returned bitmap.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 此类为方便处理图片，例如裁剪，旋转，缩放等
 *
 */
public class ImageUtil 
{
	/**裁剪图片,如果和原图相同则返回原图
	 */
	public static Bitmap cutBitmap(Bitmap bitmap,int x,int y,int w,int h)
	{
		// Bitmap.createBitmap can return the source itself when the region covers the whole image.
		// Recycling is skipped in that case so the returned bitmap stays usable.
		Bitmap bitmapNew = Bitmap.createBitmap(bitmap,x,y,w,h);
		if(bitmapNew != bitmap)
		{
			bitmap.recycle();
			bitmap = bitmapNew;
			bitmapNew = null;
		}
		return bitmap;
	}
	
	public static Bitmap cutImageToSquare(Bitmap bitmap)
    {
    	// The width and height default to the height, which is the right size when the image is
    	// already square.
    	int x= 0;
    	int y= 0;
    	int w= bitmap.getHeight();
    	int h= bitmap.getHeight();
    	
    	//if width and height of bitmap are not equal,than calculate offset.
    	int bW = bitmap.getWidth();
    	int bH = bitmap.getHeight();
    	if(bW != bH)
    	{
    		if(bW > bH)
    		{
    			// This takes a centred square. For example, a 400x300 image gives x=50, y=0 and a
    			// 300x300 crop; a 300x400 image gives x=0, y=50 and a 300x300 crop.
    			x = (bW -bH) / 2;
    			y = 0;
    			w = bH;
    			h = bH;
    		}
    		else if(bW < bH)
    		{
    			x = 0;
    			y = (bH -bW) / 2;
    			w = bW;
    			h = bW;
    		}
    	}
    	bitmap = cutBitmap(bitmap,x,y,w,h);
    	return bitmap;
    }
	
	/**
	 * 顺时针旋转图片
	 * @param bitmap			
	 * @param degrees			顺时针旋转角度
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap,int degrees)
	{
		// With degrees equal to 0 or a null bitmap, the input is returned untouched.
		if(degrees != 0  
                && bitmap != null) 
		{  
			android.util.Log.i("debug",String.valueOf(bitmap.getWidth())+"--"+String.valueOf(bitmap.getHeight()));
            Matrix m = new Matrix();  
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);  
            // The output takes the bounds of the rotated image. For example, 90 degrees on a
            // 200x100 image gives a 100x200 bitmap.
            Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (bitmapNew != bitmap) 
            {  
                bitmap.recycle();  
                bitmap = bitmapNew;  
            }  
        }
		return bitmap;
	}
	
	/**
	 * 按比例缩小图片，出错时返回null
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap,int maxWidth,int maxHeight)
	{
		  try 
		  {
			  int w=bitmap.getWidth();
			  int h=bitmap.getHeight();
			  Matrix m = new Matrix();
			  // For example, an 800x600 image with limits of 400x400 gives sx=0.5 and sy≈0.667, so
			  // s=0.5 and the result is 400x300.
			  float sx=(float)maxWidth/w;  
			  float sy=(float)maxHeight/h;
			  // The smaller factor is used, so both sides meet their limits.
			  float s = sx < sy ? sx : sy;
			  // A factor of 1 or more returns the input as it is, so images are never enlarged.
			  if(s < 1)
			  {
				  m.postScale(s, s);
				  Bitmap bitmapNew = Bitmap.createBitmap(bitmap,0,0,w,h,m,true);
				  if(bitmap != bitmapNew)
				  {
					  bitmap.recycle();
				  }
				  bitmap = bitmapNew;
			  }
			  return bitmap;
		
		  }
		  catch(Error er)
		  {
			  android.util.Log.d("debug",er.toString());
		  }
		  catch(Exception e)
		  {
			  android.util.Log.d("debug",e.toString());
		  }
		  return null;
		  
	}
}
