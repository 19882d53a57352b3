/*
 * Reads image and stream resources from the classpath through this class's class loader, so paths
 * are resolved inside the packaged jar rather than the app's res or assets folders. getBitmap
 * decodes the stream that getInputStream opens, and getBitmapDrawable wraps that bitmap with a
 * target density taken from the display metrics. Failures are logged and show up as null results.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class JarResLoader {
	public static final Bitmap getBitmap(Context context, String resPath) {
		Bitmap image = null;
		try {
			InputStream is = getInputStream(context, resPath);
			image = BitmapFactory.decodeStream(is);
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return image;
	}

	public static final BitmapDrawable getBitmapDrawable(Context context,
			String resPath) {
		BitmapDrawable drawable = null;
		try {
			Bitmap image = getBitmap(context, resPath);
			drawable = new BitmapDrawable(image);
			drawable.setTargetDensity(DisplayUtil.getDisplayMetrics(context));
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return drawable;
	}

	public static final InputStream getInputStream(Context context,
			String resPath) {
		InputStream is = null;
		try {
			is = JarResLoader.class.getClassLoader().getResourceAsStream(
					resPath);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return is;
	}
}
