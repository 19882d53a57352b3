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
		case 1:
			SdkAPI.showToast("分享成功");
			break;
		case 2:
			SdkAPI.showToast("分享失败");
			break;
		case 3:
			SdkAPI.showToast("网络异常");
			break;
		case 4:
			SdkAPI.showToast("Token异常，请重新登录授权");
			break;
		case 5:
			SdkAPI.doLogin(paramMessage.arg1);
			break;
		}
	}
}
