package com.telrelix.PaymentSdkV2.Payments.DX;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * The DX SMS charge confirmation that PaymentDX starts: shows the description and price, and on
 * confirm sends smsNumber messages with the text smsCode to smsnum. All sent: mCb gets
 * InnerResult(1, [chargeid, price, "", ""]); a failed send, cancel or back: InnerResult(2,
 * [chargeid, "", "", ""]). Then it closes.
 */
public class paydxrecord extends Activity {
	public static PaymentInnerCb mCb;

	private static final String SENT = "com.telrelix.PaymentSdkV2.DX_SENT";
	private int toSend;
	private boolean answered;

	private final BroadcastReceiver sentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (getResultCode() != Activity.RESULT_OK) {
				answer(false);
			} else if (--toSend == 0) {
				answer(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle b = getIntent().getExtras();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(sentReceiver, new IntentFilter(SENT), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(sentReceiver, new IntentFilter(SENT));
		}
		new AlertDialog.Builder(this)
				.setTitle("短信支付")
				.setMessage(b.getString("smsdesc") + "\n资费：" + b.getString("price") + "元（"
						+ b.getString("smsprice") + "元/条，共" + b.getString("smsNumber") + "条），不含通信费。点击确定即同意发送短信。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						send(b);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						answer(false);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						answer(false);
					}
				}).show();
	}

	private void send(Bundle b) {
		try {
			toSend = Integer.parseInt(b.getString("smsNumber").trim());
			Intent sent = new Intent(SENT).setPackage(getPackageName());
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, sent, PendingIntent.FLAG_IMMUTABLE);
			for (int i = 0; i < toSend; i++) {
				SmsManager.getDefault().sendTextMessage(b.getString("smsnum"), null, b.getString("smsCode"), pi, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			answer(false);
		}
	}

	private void answer(boolean paid) {
		if (answered) {
			return;
		}
		answered = true;
		ArrayList<String> cbParam = new ArrayList<String>();
		cbParam.add(getIntent().getStringExtra("chargeid"));
		cbParam.add(paid ? getIntent().getStringExtra("price") : "");
		cbParam.add("");
		cbParam.add("");
		if (mCb != null) {
			mCb.InnerResult(paid ? 1 : 2, cbParam);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sentReceiver);
	}
}
