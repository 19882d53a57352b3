/*
 * Demo activity that wires the shared PaymentSMS SDK into a screen with one button, which starts
 * charge "002" without a confirmation dialog. The activity registers itself as the payment,
 * game-info and exit callback, and forwards each lifecycle step to the SDK. The back key starts
 * the SDK's exit flow, and confirmQuit finishes the activity.
 */
package com.cl.fee_sms.onesdk.SMSLT;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.st.sms.PaymentSMS;

import java.util.HashMap;
import java.util.Map;

public class SMSLT_Demo extends Activity implements PaymentCb,GameInfo,ExitGameImpl {
	private Button btn;
	private Map<String, Object> curSdkInfo;
	/**
	 * Static, so one instance is shared by every instance of this activity in the process.
	 */
	public static PaymentSMS paymentSMS = new PaymentSMS();
	/**
	 * An instance field, so each new activity instance starts with false and runs the init block
	 * in onCreate again.
	 */
	public boolean isRuned = false;
	public static boolean allinoneTest = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//一个元素的LinearLayout
		btn = new Button(this);
		btn.setText("SMSLT计费");
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Passes null as the last two arguments, whereas SELF_Demo passes a text and a
				// FeeTwiceDialog.
				paymentSMS.startCharge("002", 0, "all", null, null);
			}
		});		
		
	
		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);

		linear.addView(btn);
		setContentView(linear);
		
		if(!isRuned){
			paymentSMS.init(this);
			paymentSMS.setPaymentCb(this);
			paymentSMS.setGameInfoCb(this);
			paymentSMS.setExitGameImpl(this);
			isRuned = true;
		}
		
		// Read after init, since the log below dereferences curSdkInfo; it stays null when no SDK loaded.
		curSdkInfo = PaymentSMS.curSdkInfo;
		if (curSdkInfo != null) {
			Log.i("zLog", "当前游戏的关于："+curSdkInfo.get("gameAbout")+ "\n当前游戏的sdkName:"+curSdkInfo.get("curSdkName"));
		}
		
	}

	@Override
	public void paymentResult(int result, String message) {
		// Debug aid, off by default, that logs which thread delivers the result.
		if(allinoneTest){
			long utid = Thread.currentThread().getId();
			Log.e("allInOneTest","当前线程:"+utid);
		}
		// Any other code is silently ignored.
		switch (result) {
		case PaymentResult.PAY_SUCCESS:
			Log.e("Success",message);
			break;
		case PaymentResult.PAY_FAIL:
			Log.e("Fail",message);
			break;
		case PaymentResult.PAY_CANCEL:
			Log.e("Cancel",message);
			break;
		case PaymentResult.PAY_ALREADY:
			Log.e("Already",message);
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
	
	public void confirmQuit() {
		finish();
	}
	
	/**
	 * Empty, so a cancelled exit leaves the activity running.
	 */
	public void cancleQuit() {}

	protected void onStart() {
		super.onStart();
		paymentSMS.onStart();
	}
	
	protected void onPause() {
		// Both SDK pause calls run before super.onPause, while onStart, onStop, onResume and
		// onDestroy call super first.
		paymentSMS.pause_lt_91();
		paymentSMS.onPause();
		super.onPause();
	}
	
	protected void onStop() {
		super.onStop();
		paymentSMS.onStop();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		Log.e("", "desTroy!!");
		paymentSMS.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		paymentSMS.onResume();
	}
	
	@Override
	public void paymentPreCharge(String arg1) {
	}

	@Override
	public HashMap<String, String> elseInfo() {
		// Supplies no extra info and returns null.
		return null;
	}

	@Override
	public String getCurLevel() {
		// Fixed test strings reported to the SDK as the level and the scene.
		return "当前关卡";
	}

	@Override
	public String getCurSence() {
		return "测试场景";
	}
	
}
