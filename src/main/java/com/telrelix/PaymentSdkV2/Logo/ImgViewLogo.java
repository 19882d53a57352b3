/*
 * Shows a sequence of full-screen logos over the activity, one at a time. showLogo builds a
 * centered layout, shows the first logo and adds the layout to the content. show sets the
 * background colour, loads the image from a classloader resource, advances logoIndex and posts a
 * delayed message. The handler then removes the previous image and shows the next one, or hides
 * the layout once logoIndex passes logo_num.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImgViewLogo extends AbsLogo {

	private Activity mActivity;
	private LinearLayout layout;
	/**
	 * This starts at 1, so logos 1 to logo_num are shown. For example, with logo_num 2, logos 1
	 * and 2 are shown, then logoIndex reaches 3 and the layout is hidden.
	 */
	private int logoIndex = 1;

	@Override
	public void showLogo(Activity ac) {
		mActivity = ac;

		if (logo_num > 0) {
			layout = new LinearLayout(mActivity);
			layout.setGravity(Gravity.CENTER);
			show();
			mActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

		}
	}
	
	/**
	 * logo具体展示，该定时间会消失 循环 轮换显示
	 */
	private void show(){
		Logos logo = logos.get(logoIndex);
		layout.setBackgroundColor(Color.rgb(logo.getLogo_bgcolor_r(),
				logo.getLogo_bgcolor_g(),
				logo.getLogo_bgcolor_b()));

		ImageView view = new ImageView(mActivity);
		Log.e("ImgViewLogo", "AAAAA ");

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		layout.addView(view, param);
		Log.e("ImgViewLogo", "BBBBB ");
			String path = logo.getLogo_src();
			Log.e(path, "path" + path);
			view.setImageDrawable(Drawable.createFromStream(mActivity
					.getClassLoader().getResourceAsStream(path), "src"));
		view.setVisibility(View.VISIBLE);
		logoIndex++;
		Message msg = new Message();
		msg.obj = view;
		// The delay is getLogo_time in milliseconds, and the message carries the image view so the
		// handler can remove it.
		handler.sendMessageDelayed(msg, logo.getLogo_time());


	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (logoIndex > logo_num) {
				Log.i("ImgViewLogo", "has no logo,logoindex ==> " + logoIndex);
				layout.setVisibility(View.GONE);
				return;
			} else {
				Log.i("ImgViewLogo", "has more logo,logoindex ==> "
						+ logoIndex);
				layout.removeView((View) msg.obj);
					show();
			}

		};
	};
	
	

}
