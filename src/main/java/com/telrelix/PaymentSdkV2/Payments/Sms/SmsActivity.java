/*
 * Hosts the SMS payment screen. It inflates and styles its layout, then passes itself to the
 * LtSmsCharge singleton as both host and context; that singleton loads channel data from the
 * launching intent, prepares the charges and shows the charge view. On destroy it asks the same
 * instance to unregister its receiver.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SmsActivity extends Activity {
	
	public static final int REQUEST_CODE_LTSMS = 1;

	public static Class class1 = null;
	public static Object object = null;
	public static Class fortumoclass = null;
	public static Object fotumoobject = null;
	
	private LtSmsCharge ltCharge = null;
	private Activity hostActivity = null;
	
	public void fillMainFrameProps()
	{
		setContentView(2130903224);
		Resources res = getResources();
		
		LinearLayout layout1 = (LinearLayout) findViewById(2131165879);
		layout1.setBackgroundColor(Color.parseColor("#343434"));
		
		RelativeLayout layout2 = (RelativeLayout) findViewById(2131165880);
		layout2.setBackgroundResource(2130837835);
		
		TextView tv = (TextView) findViewById(2131165882);
		tv.setText("短信支付");
		
		Button btn = (Button) findViewById(2131165881);
		btn.setText("返回");
		btn.setBackgroundDrawable(res.getDrawable(2130837805));
		btn.setBackgroundResource(2130837807);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		fillMainFrameProps();
				
		hostActivity = this;
		
		// The instance is shared, so these three setup calls run in this order on each creation of
		// the activity.
		ltCharge = LtSmsCharge.Instance();
		
		ltCharge.initChannelDataFromIntent(this, this);
		ltCharge.initAllCharges();
		ltCharge.displaySMSChargeView();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Covers an onDestroy that follows an onCreate which failed before the instance was
		// fetched.
		if (ltCharge != null) {
			ltCharge.unregisterReceiver();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
