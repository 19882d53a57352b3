/*
 * Shows one fixed toast for each outcome of the ShareAPI login that SdkAPI.doLogin starts, and
 * changes no other state.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.listener.LogCallback;

class LoginCallback implements LogCallback {

    public void onCancel() {
        SdkAPI.showToast("登录取消");
    }

    public void onException() {
        SdkAPI.showToast("网络异常");
    }

    public void onFailed() {
        SdkAPI.showToast("登录失败");
    }

    public void onSuccess() {
        SdkAPI.showToast("登录成功");
    }
}
