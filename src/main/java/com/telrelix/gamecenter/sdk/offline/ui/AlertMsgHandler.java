/*
 * Receives the picture-loaded signal that AlertMsgDialogActivity's download thread posts. It then
 * builds the invite dialog on its own looper from the activity's sms and close-game flag. The
 * activity finishes when that dialog is dismissed.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.InviteGameDialog;

class AlertMsgHandler extends Handler {
    final AlertMsgDialogActivity activity;

    AlertMsgHandler(AlertMsgDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AlertMsgDialogActivity.MSG_INVITE_GAME_PIC_LOAD_FINISH:
                // The user may have left the activity while the picture was loading.
                if (activity.isFinishing())
                    break;
                InviteGameDialog ivd = new InviteGameDialog(activity.mContext, activity.sms, activity.needCloseCurrentGame);
                // The activity sets no content of its own, so closing the dialog also ends it.
                ivd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
                ivd.show();
                break;
        }
    }
}
