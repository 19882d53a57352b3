/*
 * Keeps one floating overlay view on screen through the system window manager, through a single
 * application-wide instance. init builds one shared set of layout params: a phone-type overlay,
 * non-focusable, anchored top-right and sized to its content. setPosition changes the offsets in
 * those params, showView swaps in a new view using them, and hideView removes the current view.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

public class FloatWindowManager
{
	private View curView;
	private Context mContext;
	private static FloatWindowManager mInstance;
	private WindowManager wm;
	private WindowManager.LayoutParams wmParams;
	private int showX = 0;
	private int showY = 0;

	private FloatWindowManager(Context context)
	{
		mContext = context;
		init();
	}

	public static FloatWindowManager getInstance(Context context)
	{
		if (mInstance == null)
		{
			// The application context is kept so the singleton holds no activity; only the first
			// caller's context is stored.
			mInstance = new FloatWindowManager(context.getApplicationContext());
		}
		return mInstance;
	}

	private void init()
	{
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = LayoutParams.TYPE_PHONE;
		wmParams.format = PixelFormat.RGBA_8888;
		// These flags let touches outside the overlay reach the windows behind it and keep key
		// focus away from it.
		wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
		// With RIGHT|TOP gravity, x counts leftward from the right edge and y downward from the
		// top, so setPosition(20, 50) places the view 20px from the right and 50px from the top.
		wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
		wmParams.x = showX;
		wmParams.y = showY;

		// 设置悬浮窗口长宽数据
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;
	}

	public WindowManager.LayoutParams getWindowManagerParams()
	{
		return wmParams;
	}

	public void hideView()
	{
		try
		{
			wm.removeView(curView);
		}
		catch (Exception e)
		{
			Log.printStackTrace(e);
		}
	}

	public void setPosition(int x, int y)
	{
		showX = x;
		showY = y;

		if (wmParams != null)
		{
			wmParams.x = showX;
			wmParams.y = showY;
		}

	}

	public void showView(View v)
	{
		try
		{
			// A different view already on screen is removed first; failures from removal or from
			// addView are logged and swallowed rather than thrown.
			if (curView != null && curView != v)
			{
				wm.removeView(curView);
			}
		}
		catch (Exception e)
		{
			Log.printStackTrace(e);
		}
		try
		{
			curView = v;
			wm.addView(curView, wmParams);
		}
		catch (Exception e)
		{
			Log.printStackTrace(e);
		}
	}
}
