/*
 * Loads images from the jar through JarResLoader and keeps each bitmap behind a weak reference
 * keyed by its path. Each request gets a fresh BitmapDrawable over the cached bitmap, with an
 * adjusted target density. The single instance holds the application context, so it outlives any
 * activity that first asked for it.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 从jar包资源中加载图片, 用弱引用缓存
 */
public class SDKDrawableUtil {
	private static SDKDrawableUtil instance = null;
	private Context mContext = null;

	private SDKDrawableUtil(Context context) {
		this.mContext = context;
	}

	private final HashMap drawables = new HashMap();

	/**
	 * The density comes from the application's resources.
	 */
	public static int getCurrentDensity(Context context) {
		return context.getApplicationContext().getResources()
				.getDisplayMetrics().densityDpi;
	}

	public static SDKDrawableUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SDKDrawableUtil(context.getApplicationContext());
		}
		return instance;
	}

	private static int getTargetDensity(Context context) {
		int currentDensity = getCurrentDensity(context);
		// Only a 160-dpi medium screen is remapped, to 120-dpi low; every other density is
		// returned unchanged.
		switch (currentDensity) {
		case DisplayMetrics.DENSITY_MEDIUM:
			currentDensity = DisplayMetrics.DENSITY_LOW;// ldpi
			break;
		default:

			break;
		}
		return currentDensity;
	}

	public void fit(BitmapDrawable drawable) {
		drawable.setTargetDensity(getTargetDensity(mContext));
	}

	public Drawable getDrawable(String resPath) {
		WeakReference reference = null;
		// The bitmap is reloaded when the path was never loaded or the collector has cleared it. A
		// failed load caches a reference to null, which also triggers a reload on the next call.
		if ((drawables.get(resPath) != null)
				&& (((WeakReference) drawables.get(resPath)).get() != null)) {
			reference = (WeakReference) drawables.get(resPath);
		} else {
			Bitmap bitmap = JarResLoader.getBitmap(mContext, resPath);
			reference = new WeakReference(bitmap);
			drawables.put(resPath, reference);
		}
		BitmapDrawable drawable = new BitmapDrawable((Bitmap) reference.get());
		drawable.setTargetDensity(getTargetDensity(mContext));
		return drawable;
	}
}
