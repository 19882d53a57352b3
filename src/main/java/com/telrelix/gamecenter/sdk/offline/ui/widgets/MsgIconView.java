/*
 * Image view for an icon placed through the window manager: once attached it loops its animated
 * background. Its touch listener lets every touch pass through, so click listeners still fire.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class MsgIconView extends ImageView implements View.OnTouchListener{
	private WindowManager wm;
	private WindowManager.LayoutParams mWmParams;

	public MsgIconView(Context context, WindowManager.LayoutParams params) {
		super(context);
		mWmParams = params;
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.setOnTouchListener(this);
	}

	private void start() {
		// The background must be an AnimationDrawable or this cast fails; setOneShot(false) makes
		// it repeat.
		AnimationDrawable animationDrawable = (AnimationDrawable) getBackground();
		boolean isRunning = animationDrawable.isRunning();
		if (!isRunning) {
			animationDrawable.setOneShot(false);
			animationDrawable.start();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		start();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false; // 此处必须返回false，否则OnClickListener获取不到监听
	}


}
