/*
 * Shows a pushed message as a dialog. It takes the message from the launching intent's extras,
 * either as one JSON string or as a type plus content pair, and converts it into a SysInformation.
 * It reports an alert-window event, then acts on the message type. For type 101 a background
 * thread makes sure the base config is loaded and fetches the invite background picture. It then
 * signals AlertMsgHandler, which shows the dialog on the UI thread. Unknown types finish at once.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.Msg;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.ConfigNet;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出提醒
 *
 */
public class AlertMsgDialogActivity extends Activity {
    /**
     * 传递弹窗内容，通过json格式包装，类型：String
     */
    public static final String PARAM_JSON_DATA = "jsonData";
    /**
     * 传递弹窗类型，根据Msg中的type，类型：int
     */
    public static final String PARAM_MSG_TYPE = "msgType";
    /**
     * 传递弹窗内容，类型：String
     */
    public static final String PARAM_MSG_CONTENT = "msgContent";
    /**
     * 传递弹窗信息id，类型：long
     */
    public static final String PARAM_MSG_ID = "msgId";
    /**
     * 传递弹窗信息DBid，类型：int
     */
    public static final String PARAM_MSG_DB_ID = "msgdbId";

    /**
     * Boolean extra that is passed on to the invite dialog; when it is absent, onCreate sets it to
     * true.
     */
    public static final String PARAM_NEED_CLOSE_CURRENT_GAME = "needCloseCurrentGame";

    Context mContext = null;
    /**
     * Stays -1 if JSON parsing fails after sms is created, which routes the switch to its default
     * and finishes.
     */
    private int msgType = -1;
    SysInformation sms = null;
    boolean needCloseCurrentGame = true;
    /**
     * Created with the instance, so it binds to the creating thread's looper; the download thread
     * posts here so the dialog is built there.
     */
    Handler mHandler = new AlertMsgHandler(this);
    static final int MSG_INVITE_GAME_PIC_LOAD_FINISH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content exists, hence before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        Msg msg = new Msg();
        JSONObject json;
        Bundle b = this.getIntent().getExtras();
        // The JSON extra wins when present; the type/content extras are then ignored.
        if (b != null && b.containsKey(PARAM_JSON_DATA)) {
            try {
                json = new JSONObject(b.getString(
                        PARAM_JSON_DATA));
                sms = new SysInformation();
                msg.id = json.getLong("id");
                msg.data = json.getString("data");
                String sendTime = json.getString("send_time");
                // The send_time text must match this pattern; otherwise parse throws and is caught
                // below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                msg.sendTime = sdf.parse(sendTime);
                sms.changeFromMsg(mContext, msg);
                this.msgType = sms.type;
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        } else if (b == null || !b.containsKey(PARAM_MSG_TYPE)
                || !b.containsKey(PARAM_MSG_CONTENT)) {
            finish();
            return;
        } else {
            // Here the type comes from the extra, not from sms.type as in the JSON path.
            this.msgType = b.getInt(PARAM_MSG_TYPE);

            try {
                json = new JSONObject(b.getString(PARAM_MSG_CONTENT));

                sms = new SysInformation();
                sms.unPkgInformation(mContext, json);

            } catch (JSONException e) {
                finish();
                return;
            }
            // Optional extras override whatever unPkgInformation filled in.
            if (b.containsKey(PARAM_MSG_ID)) {
                sms.id = b.getLong(PARAM_MSG_ID);
            }
            if (b.containsKey(PARAM_MSG_DB_ID)) {
                sms.dbId = b.getInt(PARAM_MSG_DB_ID);
            }

        }

        if (sms == null) {
            finish();
            return;
        }

        // b is non-null here, since both surviving branches required it.
        if (b.containsKey(PARAM_NEED_CLOSE_CURRENT_GAME)) {
            needCloseCurrentGame = b.getBoolean(PARAM_NEED_CLOSE_CURRENT_GAME);
        } else {
            needCloseCurrentGame = true;
        }
        // Sent before the type check, so even types that end in the default branch record an
        // event; only 101 counts as an invite.
        Event.sendAlertWindowEvent(sms.appId, msgType == 101 ? Event.ALERT_TYPE_INVITE : Event.ALERT_TYPE_NOTICE);
        // Types 1 and 3 to 7 leave the activity open without showing anything here; 2, -1 and any
        // other value except 101 finish.
        switch (this.msgType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                break;
            case 101:
                new Thread() {
                    public void run() {
                        // Loads the base config only when the URL root is null or empty, so that
                        // the picture URL below can be built.
                        if (BaseConfig.DIALOG_FLAG_BG_URL_ROOT == null
                                || "".equals(BaseConfig.DIALOG_FLAG_BG_URL_ROOT)
                                ) {
                            ConfigNet cn = new ConfigNet(mContext);
                            cn.getBaseConfig();
                        }
                        ImageDownloader idl = new ImageDownloader(mContext);
                        if (BaseConfig.DIALOG_FLAG_BG_URL_ROOT != null
                                && !"".equals(BaseConfig.dialog_flag_bg_url_root_version)) {
                            // With version v the file name is "invite_game_" + v + ".png" under
                            // the root URL.
                            if (idl.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
                                    + "invite_game_" + BaseConfig.dialog_flag_bg_url_root_version + ".png") != null) {
                                // The handler is signalled only when a picture comes back;
                                // otherwise no dialog is shown from here.
                                mHandler.sendEmptyMessage(MSG_INVITE_GAME_PIC_LOAD_FINISH);
                            }
                        }
                    }

                    ;
                }.start();
                break;
            default:
                finish();
                break;
        }
    }
}
