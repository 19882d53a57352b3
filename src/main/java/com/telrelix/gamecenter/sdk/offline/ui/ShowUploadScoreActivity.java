/*
 * Takes a game result from the intent and routes it by account state. With no account, a
 * background fast login runs first and the score is committed only if it succeeds. An account
 * whose chosen details include both nickname and city uploads straight away on a background
 * thread. Otherwise a nickname or province dialog collects the missing detail. The activity
 * finishes on every path, so the dialogs are built on Global.gameContext rather than on itself.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ChangeNicknameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.SelectProvinceDialog;

/**
 * 成绩提交
 *
 */
public class ShowUploadScoreActivity extends Activity {

    /**
     * 成功
     */
    public static final int RESULT_SUCCESS = 1;
    /**
     * 无网络
     */
    public static final int RESULT_NO_NET = 2;
    /**
     * 失败
     */
    public static final int RESULT_FAILED = 3;

    /**
     * 成绩
     */
    public static final String PARAM_SCORE = "score";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_BOSS = "boss";
    public static final String PARAM_PLANE = "plane";
    public static final String PARAM_UUID = "uuid";
    public static final String PARAM_SINGING = "singing";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing int extras read as 0 and missing strings as null.
        final int score = getIntent().getExtras().getInt(PARAM_SCORE);
        final int type = getIntent().getExtras().getInt(PARAM_TYPE);
        final int boss = getIntent().getExtras().getInt(PARAM_BOSS);
        final int plane = getIntent().getExtras().getInt(PARAM_PLANE);
        final String uuid = getIntent().getExtras().getString(PARAM_UUID);
        final String singing = getIntent().getExtras().getString(PARAM_SINGING);

        Account s = AccountAPI.getCurrentAccount();
        if (s != null) {
            // A null hasSelectInfos is treated like having chosen nothing, so the nickname dialog
            // comes first.
            if (s.hasSelectInfos == null) {
                new ChangeNicknameDialog(Global.gameContext, score, uuid, boss, plane, singing, type).show();
            } else if (s.hasSelectInfos.contains("nickname") && s.hasSelectInfos.contains("city")) {
                new Thread() {
                    public void run() {
                        SingleAPI.uploadScore(score, uuid, boss, plane, singing, type);
                    }
                }.start();
                this.finish();
            } else if (s.hasSelectInfos.contains("nickname")) {
                new SelectProvinceDialog(Global.gameContext, score, uuid, boss, plane, singing, type).show();
            } else {
                new ChangeNicknameDialog(Global.gameContext, score, uuid, boss, plane, singing, type).show();
            }
        } else {
            new Thread() {
                public void run() {
                    AccountBiz biz = new AccountBiz(Global.gameContext);
                    // Both arguments are null; the score is committed only when the reply has a
                    // body.
                    Protocol pl = biz.fastLogin(null, null);
                    if (pl != null && pl.body != null) {
                        // commitScore takes singing before boss and plane, unlike uploadScore
                        // above.
                        SingleAPI.commitScore(score, uuid, singing, boss, plane, type);
                    }
                }

                ;
            }.start();
        }
        // Reached on every branch; the upload threads and the shown dialogs carry on after the
        // activity is gone.
        this.finish();

    }

}
