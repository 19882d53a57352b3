package com.telrelix.gamecenter.sdk.offline.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * The sent-report of the SMS Paydxrecord sends ("com.telrelix.Order"); posts the result code and
 * its text to the handler.
 */
public class SendReceiver extends BroadcastReceiver {
	private final Handler mHandler;

	public SendReceiver(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int code = getResultCode();
		String text = code == Activity.RESULT_OK ? "短信发送成功" : "短信发送失败";
		mHandler.obtainMessage(code, text).sendToTarget();
	}
}
