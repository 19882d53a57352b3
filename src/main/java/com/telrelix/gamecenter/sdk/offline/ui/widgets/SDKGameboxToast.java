/*
 * Shared toast whose view is a vertical stack of three image-backed panels, with the message
 * centred in the middle one. getInstance creates one instance from the application context and
 * returns that same instance on every later call. The show methods set the text and the placement,
 * either centred or at the bottom with a vertical offset, and then display it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * 自定义Toast
 */
public class SDKGameboxToast extends Toast {
	private Context mContext = null;
	
	private LinearLayout root = null;
	private TextView tvContent = null;
	
	private SDKDrawableUtil util = null;
	
	/**
	 * The single shared toast; the context from the first getInstance call decides which
	 * application context it uses.
	 */
	private static SDKGameboxToast instance = null;
	
	private SDKGameboxToast(Context context){
		super(context);
		mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		init();
		setGravity(Gravity.CENTER, 0, 0);
	}
	
	public static SDKGameboxToast getInstance(Context context){
		if(instance == null){
			// The application context is stored instead of the caller's context, so the shared
			// toast does not hold an activity.
			instance = new SDKGameboxToast(context.getApplicationContext());
		}
		return instance;
	}
	
	private void init(){
		root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout top = new RelativeLayout(mContext);
		top.setBackgroundDrawable(util.getDrawable("assets/pic/toast_top.png"));
		top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout center = new RelativeLayout(mContext);
		// The middle panel is at least 300 pixels wide and grows with the text, while the top and
		// bottom panels fill the root's width.
		center.setMinimumWidth(300);
		center.setPadding(0, 8, 0, 8);
		center.setBackgroundDrawable(util.getDrawable("assets/pic/toast_center_v.png"));
		center.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		RelativeLayout bottom = new RelativeLayout(mContext);
		bottom.setBackgroundDrawable(util.getDrawable("assets/pic/toast_bottom.png"));
		bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		root.addView(top);
		root.addView(center);
		root.addView(bottom);
		
		tvContent = new TextView(mContext);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setTextColor(0xffdcf4fe);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.setMargins(10, 0, 10, 0);
		tvContent.setLayoutParams(lp);
		center.addView(tvContent);
		
		setView(root);
	}
	
	public void setText(CharSequence s){
		tvContent.setText(s);
	}
	
	public void show(String text){
		setText(text);
		setGravity(Gravity.CENTER, 0, 0);
        // Shows the shared instance, which is this object whenever it came from getInstance.
        instance.show();
	}
	public void show(String text,int offset){
		setText(text);
		setGravity(Gravity.BOTTOM, 0, offset);
        instance.show();
	}
}
