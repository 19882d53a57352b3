/*
 * Turns ShareAPI share results into messages on SdkAPI's main-looper handler, so each result toast
 * appears on the UI thread even when the share ran on doShareT's worker thread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.os.Message;

import com.telrelix.gamecenter.sdk.listener.ShareCallback;

// Message codes match the cases handled by SdkMessageHandler.
class ShareResultCallback implements ShareCallback {

    public void onException() {
        Message msg = new Message();
        msg.what = SdkAPI.MSG_SHARE_EXCEPTION;
        SdkAPI.getHandler().sendMessage(msg);
    }

    public void onFailed() {
        Message msg = new Message();
        msg.what = SdkAPI.MSG_SHARE_FAILED;
        SdkAPI.getHandler().sendMessage(msg);
    }

    public void onSuccess() {
        Message msg = new Message();
        msg.what = SdkAPI.MSG_SHARE_SUCCESS;
        SdkAPI.getHandler().sendMessage(msg);
    }

    /**
     * The resulting toast asks the user to log in again; no login is started from here.
     */
    public void onTokenError() {
        Message msg = new Message();
        msg.what = SdkAPI.MSG_SHARE_TOKEN_ERROR;
        SdkAPI.getHandler().sendMessage(msg);
    }
}
