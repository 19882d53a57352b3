package com.telrelix.gamecenter.sdk.offline.biz;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

import java.net.URLEncoder;

public class Paydxrecord {
	String TAG = "PaymentResultActivity";
	SendReceiver receiver;

	/***
	 * 发送短信
	 */
	static void sendSMS(Context context, String smsBody, String sport,
			SendReceiver rec) {
		// 注册短信发送回执 广播接收器
		   
		IntentFilter filter = new IntentFilter();
		// The same action is used for the receiver filter and the PendingIntent, so the send
		// callback reaches rec.
		filter.addAction("com.telrelix.Order");
		// The receiver is registered on every call and is never unregistered here.
		context.registerReceiver(rec, filter);
		SmsManager smsManager = SmsManager.getDefault();
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(
				"com.telrelix.Order"), 0);
		// The body is URL-encoded before sending, so the recipient gets the encoded form.
		smsBody = URLEncoder.encode(smsBody);

		Log.i("SendSMS", "msg:" + smsBody);
		smsManager.sendTextMessage(sport, null, smsBody, pi, null);
	}

	/***
	 * 发送短信
	 * 
	 * @param msgId
	 */
	public void SendMessage(String msgId) {
		final String msg = msgId;

		// A new receiver replaces the previous one on each call; results are posted to mHandler.
		receiver = new SendReceiver(mHandler);

		new Thread() {
			public void run() {
				// Uses Global.gameContext, which must be set before this is called.
				sendSMS(Global.gameContext, msg, "1065000000", receiver);
			}
		}.start();
		
	}
	
	
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			// This assumes msg.obj is not null; a message without obj throws here.
			Log.e("handlersendmessage",
					String.valueOf(msg.what) + msg.obj.toString());
			SdkAPI.showDialog(msg.obj.toString());
		}
	};

}
