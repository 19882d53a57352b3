/*
 * Borderless progress dialog with a spinner and a message that cannot be cancelled at first and
 * becomes cancellable after a delay. show sets the content, forces non-cancellable and schedules
 * runChangeCancelable; if the dialog is still showing when the delay ends, mHandler turns
 * cancelling on. cancel notifies the listener given to setCancelableTime, and dismiss drops any
 * pending switch along with the listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * 自定义进度框
 */
public class SDKProgressBarDialog extends Dialog {
	private Context mContext = null;
	private SDKDrawableUtil util = null;
	
	private LinearLayout root = null;
	private ProgressBar pbWait = null;
	private TextView tvMsg = null;
	private int cancelableTime = 8; 	//进度框多长时间后能取消，单位：秒
	private String strDefaultMsg = null; //默认提示信息
	private onCancelProgressBarDialog listener = null; //取消监听
	
	public interface onCancelProgressBarDialog{
		public void onCancel();
	}
	
	//消息常量
	private final static int MSG_CHANGE_CANCELABLE = 1; //消息：更改是否可取消
	
	public SDKProgressBarDialog(Context context){
		this(context,false);
	}
	
	public SDKProgressBarDialog(Context context,boolean cancelable){
		super(context,android.R.style.Theme_Panel);
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		// The default message must be loaded before init, which puts it into the text view.
		loadResource();
		// show forces this back to false, so the argument only matters until the dialog is shown.
		setCancelable(cancelable);
		init();
	}
	
	private void init(){
		root = new LinearLayout(mContext);
		root.setPadding(16, 16, 16, 16);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundDrawable(util.getDrawable("assets/pic/draw_pb_bg.png"));
		root.setGravity(Gravity.CENTER);
		
		pbWait = new ProgressBar(mContext,null,android.R.attr.progressBarStyle);
		
		tvMsg = new TextView(mContext);
		tvMsg.setText(strDefaultMsg);
		tvMsg.setTextSize(24);
		tvMsg.setTextColor(Color.WHITE);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(15, 0, 0, 0);
		lp.gravity = Gravity.CENTER_VERTICAL;
		tvMsg.setLayoutParams(lp);
		
		root.addView(pbWait);
		root.addView(tvMsg);
	}
	
	private void loadResource(){
		strDefaultMsg = Res.getString(mContext,"lab_wait"); 
	}
	
	@Override
	public void cancel() {
		// The listener is told before super.cancel, which dismisses the dialog and so clears the
		// listener.
		if(listener != null){
			listener.onCancel();
		}
		super.cancel();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Removing every callback and message stops a pending switch to cancellable from firing
		// after the dialog has closed.
		mHandler.removeCallbacksAndMessages(null);
		listener = null;
		setOnCancelListener(null);
	}
	
	/**
	 * Call this before show, which reads the delay; a time of 8 posts the switch 8000 ms after
	 * show.
	 */
	public void setCancelableTime(int time,onCancelProgressBarDialog listener){
		cancelableTime = time;
		this.listener = listener;
	}
	
	public void setMessage(String s){
		tvMsg.setText(s);	  
	}
	
	@Override
	public void show() {
		super.show();
		setContentView(root);
		setCancelable(false);
		mHandler.postDelayed(runChangeCancelable, cancelableTime * 1000);
	}
	
	private Runnable runChangeCancelable = new Runnable() {
		
		@Override
		public void run() {
			if(isShowing()){
				//延迟之后允许取消进度框
				mHandler.sendEmptyMessage(MSG_CHANGE_CANCELABLE);
			}
		}
		
	} ;
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_CANCELABLE:
				SDKProgressBarDialog.this.setCancelable(true);
				break;
			default:
				break;
			}
		};
	};
}
