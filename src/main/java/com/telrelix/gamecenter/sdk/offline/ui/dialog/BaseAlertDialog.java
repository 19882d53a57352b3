/*
 * Base class for SDK alert dialogs. The constructor builds a container that holds a top bar with
 * an optional back button and a centred title, a center area and a bottom area; subclasses fill
 * these through the public layout fields. The class also owns a progress dialog, which
 * showWaitDialog and hideWaitDialog control, and a toast helper. The back button dismisses the
 * dialog, and a touch listener paints a pressed background while a finger is down.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKProgressBarDialog;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

public class BaseAlertDialog extends Dialog {

	public Context mContext = null;
	
	public RelativeLayout rlTop = null;
	
	public RelativeLayout rlCenter = null;
	
	public RelativeLayout rlBottom = null;
	
	public RelativeLayout rlContainer = null;
	
	private ImageView imgBtnBack = null;
	
	public TextView tvTitle = null;
	
	private final static LayoutParams RL_WRAP_PARENT = new LayoutParams(LayoutParams.WRAP_CONTENT, 
            LayoutParams.WRAP_CONTENT);
	private SDKProgressBarDialog pbWait = null;
		
	protected SDKDrawableUtil util = null;
	
	/**
	 * Window features must be requested before any content is added, so requestWindowFeature runs
	 * first. setWidget runs before a subclass constructor body, so an override of needBackKey
	 * cannot rely on subclass fields.
	 */
	public BaseAlertDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		this.mContext = context;
		util = SDKDrawableUtil.getInstance(this.mContext);
		this.loadResource();
		this.setWidget();
	}
	
	private void loadResource() {
		
	}
	
	/** 按下时显示按钮背景，抬起或离开时清除 */
	protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {		
		@Override
		public boolean onTouch(View v, MotionEvent event) { 
				// Cancel, outside, up and hover-exit clear the background, and any other action,
				// such as down or move, sets the pressed image. Returning false lets the click
				// listener still run.
				if(event.getAction() == MotionEvent.ACTION_CANCEL || 
						event.getAction() == MotionEvent.ACTION_OUTSIDE || 
						event.getAction() == MotionEvent.ACTION_UP ||
						event.getAction() == MotionEvent.ACTION_HOVER_EXIT )
					v.setBackgroundDrawable(null);
				else 
					v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
			return false ;
		} 
	};
	
	private View setWidget() {
		pbWait = new SDKProgressBarDialog(this.mContext);
		WindowManager wp = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// The display metrics size the container to 80% of the screen width, for example 864 px on
		// a screen 1080 px wide.
		wp.getDefaultDisplay().getMetrics(dm);

		this.rlContainer = new RelativeLayout(this.mContext);
		this.rlContainer.setBackgroundColor(0xfff7f3e7);
		LayoutParams params = new LayoutParams((int)(dm.widthPixels * 0.8), LayoutParams.WRAP_CONTENT);
		this.rlContainer.setLayoutParams(params);
		
		this.rlTop = new RelativeLayout(this.mContext);
		// These ids let the sibling sections anchor with BELOW: the center area sits under the top
		// bar (0x100c), and the bottom area sits under the center area (0x100f).
		this.rlTop.setId(0x100c);
		this.rlTop.setBackgroundDrawable(util.getDrawable("assets/pic/draw_top_bg.png"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.rlTop.setLayoutParams(params);
		
		this.imgBtnBack = new ImageView(this.mContext);
		this.imgBtnBack.setPadding(0, 0, 0, 0);
		this.imgBtnBack.setBackgroundDrawable(null);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 10 px left margin is in raw pixels, not dp.
		params.setMargins(10, 0, 0, 0);
		this.imgBtnBack.setLayoutParams(params);
		this.imgBtnBack.setOnTouchListener(onTouchListener);
		this.imgBtnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		this.tvTitle = new TextView(this.mContext);
		this.tvTitle.setTextColor(Color.WHITE);
		this.tvTitle.setTextSize(20f);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.tvTitle.setLayoutParams(params);
		
		// A subclass returns false from needBackKey to leave the back button out of the top bar.
		if (needBackKey())
			this.rlTop.addView(this.imgBtnBack);
		this.rlTop.addView(this.tvTitle);		
		
		this.rlCenter = new RelativeLayout(this.mContext);
		this.rlCenter.setPadding(8, 8, 8, 8);
		this.rlCenter.setId(0x100f);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 0x100c);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.rlCenter.setLayoutParams(params);
		
		this.rlBottom = new RelativeLayout(this.mContext);
		this.rlBottom.setId(0x1012);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 0x100f);
		this.rlBottom.setLayoutParams(params);
		
		// The order of adding sets the drawing order; position comes from the BELOW rules set
		// above.
		this.rlContainer.addView(this.rlTop);
		this.rlContainer.addView(this.rlCenter);
		this.rlContainer.addView(this.rlBottom);
		return this.rlContainer;
	}
	
	protected boolean needBackKey() {
		return true;
	}
	
	public void showWaitDialog() {
		this.pbWait.show();
	}
	
	public void showWaitDialog(String msg) {
		this.pbWait.setMessage(msg);
		this.pbWait.show();
	}
	
	public void showWaitDialog(String msg, DialogInterface.OnCancelListener onCance) {
		this.pbWait.setMessage(msg);
		// The listener is attached to the wait dialog and runs when that dialog is cancelled.
		this.pbWait.setOnCancelListener(onCance);
		this.pbWait.show();
	}
	
	public void hideWaitDialog() {
		this.pbWait.dismiss();
	}
	
	protected void showToast(String msg) {
		SDKGameboxToast.getInstance(this.mContext).show(msg, 100);
	}
}
