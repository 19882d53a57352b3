/*
 * Landscape, full-screen demo that initialises the shared PaymentSMS SDK once per instance and
 * logs the loaded SDK's name and about text. It offers two buttons that start charges "002" and
 * "003" through one shared FeeTwiceDialog, configured for an 800 by 480 design. Each lifecycle
 * step and configuration change is passed on to the SDK. The back key starts the SDK's exit flow,
 * whose confirm and cancel callbacks here only log.
 */
package com.cl.fee_sms.onesdk.self_demo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;
import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.st.sms.PaymentSMS;

import java.util.HashMap;
import java.util.Map;

/**
 * 1.根据实际情况修改PaymentResult回调方法，2.根据情况修改按键方法
 */
public class SELF_Demo extends Activity implements PaymentCb,ExitGameImpl, GameInfo {
	public static PaymentSMS paymentSMS = new PaymentSMS();
	public boolean isRuned = false;
	private Button btn;
	private Button btnAbout;
	private TextView text;
	private Map<String, Object> curSdkInfo;
	private String curSdkName;
	private String curSdkAbout;
	View vc;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and Android throws an exception
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);
		setContentView(linear);
		
		if(!isRuned){
			paymentSMS.init(this);
			paymentSMS.setPaymentCb(this);
			paymentSMS.setExitGameImpl(this);
			paymentSMS.setGameInfoCb(this);
			// Read only inside this block, so if init loaded no SDK this stays null and
			// printSdkInfo does nothing.
			curSdkInfo= PaymentSMS.curSdkInfo;
			isRuned =true;
		}
		// Must run before the title text is built, since it fills curSdkName. With no SDK loaded,
		// the title shows null in its place.
		printSdkInfo();	//计费SDK初始化结束！

		btn = new Button(this);
		btn.setText("计费");
		
		// Built once and shared by both buttons, so its settings apply to every charge started
		// here. The constructor reads the screen size at this point.
		final FeeTwiceDialog dialog= new FeeTwiceDialog(SELF_Demo.this);
		dialog.setBtn(R.drawable.sure, R.drawable.sureback);
		// Given in 800x480 units, so on an 854x480 screen this becomes 544x360 pixels.
		dialog.setDialogInfo(510,360);
		dialog.setFont(Color.BLUE, 22, R.drawable.bg);
		// init applies these offsets to the left-aligned back button, and applies the
		// setBackBtnMargin values to the right-aligned sure button.
		dialog.setSureBtnMargin(20,40);
		dialog.setBackBtnMargin(30,40);
		
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				paymentSMS.startCharge("002",1,"all","replace_我们定义的2次框内容",dialog);
				
			}
		});	
		
		btnAbout = new Button(this);
		btnAbout.setText("关于-unity");
		btnAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the same dialog as the other button, with an empty description string.
				paymentSMS.startCharge("003", 1, "all", "", dialog);
				
			}
		});
		text = new TextView(this);
		text.setTextSize(33);
		text.setText("这是一个" + curSdkName +"的Demo!");
		linear.addView(text);
		linear.addView(btn);
		linear.addView(btnAbout);
		// Return values are ignored except for the logged call, so ishaveMoreGame runs twice.
		paymentSMS.ishaveMoreGame();
		Log.i("zLog", ""+paymentSMS.ishaveMoreGame());
		paymentSMS.isMusicEnabled();
		paymentSMS.isBeforeRegFee();
		paymentSMS.pause_lt_91();
	}
	
	public void printSdkInfo(){
		// The map is null when no SDK loaded; a missing key makes toString throw.
		if(curSdkInfo != null){
			curSdkName = curSdkInfo.get("curSdkName").toString();
			curSdkAbout = curSdkInfo.get("gameAbout").toString();
			Log.i("当前sdk的名称：", curSdkName+"");
			Log.i("当前sdk的关于：", curSdkAbout+"");
			Log.i("当前运营商", paymentSMS.judgeSIM()+"");
		}
	}

	@Override
	public void paymentResult(int result, String message) {
		// PAY_ALREADY and unknown codes fall into default and are not logged. The message is used
		// as the log tag.
		switch (result) {
		case PaymentResult.PAY_SUCCESS:
			Log.e(message, "成功！");
			break;
		case PaymentResult.PAY_FAIL:
			Log.e(message, "失败！");
			break;
		case PaymentResult.PAY_CANCEL:
			Log.e(message, "取消！");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			paymentSMS.exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void confirmQuit() {
		// Only logs; unlike SMSLT_Demo, it does not finish the activity.
		Log.i("zLog", "确认退出！");
	}
	@Override
	public void cancleQuit() {
		Log.i("zLog", "取消退出！");
	}
	
	@Override
	protected void onStart() {
		// The static field is initialised at its declaration, so this guard only matters if it is
		// set to null. Here the SDK start runs before super, while onPause and onResume call super
		// first.
		if(paymentSMS != null){
			paymentSMS.onStart();
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		if(paymentSMS != null){
			paymentSMS.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		if(paymentSMS != null){
			paymentSMS.onStop();
		}
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (paymentSMS != null) {
			paymentSMS.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(paymentSMS != null){
			paymentSMS.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(paymentSMS != null){
			paymentSMS.onResume();
		}
	}


	@Override
	public void paymentPreCharge(String arg0) {
		//扩展功能
	}

	/**
	 * Returns null, so no extra info is supplied to the SDK.
	 */
	@Override
	public HashMap<String, String> elseInfo() {
		//扩展功能
		return null;
	}

	@Override
	public String getCurLevel() {
		return "当前关卡";
	}

	@Override
	public String getCurSence() {
		return "测试场景";
	}
	
}
