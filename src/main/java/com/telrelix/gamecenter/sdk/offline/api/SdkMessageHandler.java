/*
 * Runs on the looper given at construction, which SdkAPI.getHandler makes the main looper. It
 * turns each SdkAPI message code into a toast, or for MSG_SHOW_LOGIN_DIALOG starts doLogin with
 * the share type carried in arg1. Unknown codes are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SdkMessageHandler extends Handler {
	SdkMessageHandler(Looper paramLooper) {
		super(paramLooper);
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case SdkAPI.MSG_SHARE_SUCCESS:
			SdkAPI.showToast("分享成功");
			break;
		case SdkAPI.MSG_SHARE_FAILED:
			SdkAPI.showToast("分享失败");
			break;
		case SdkAPI.MSG_SHARE_EXCEPTION:
			SdkAPI.showToast("网络异常");
			break;
		case SdkAPI.MSG_SHARE_TOKEN_ERROR:
			SdkAPI.showToast("Token异常，请重新登录授权");
			break;
		case SdkAPI.MSG_SHOW_LOGIN_DIALOG:
			SdkAPI.doLogin(paramMessage.arg1);
			break;
		}
	}
}
