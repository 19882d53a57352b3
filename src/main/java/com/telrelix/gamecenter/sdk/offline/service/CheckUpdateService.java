/*
 * Runs as an unbound service that turns start intents carrying an int "type" extra into dialogs
 * over the game. onStartCommand reads the type, and deal dispatches it to an update check, an
 * invite dialog or an upload-success share prompt; other values, including TYPE_ENERGY_TASK, do
 * nothing. Network and image work runs on new threads, which hand results to mHandler so the
 * dialogs are built on the thread that created the service. State is shared through Global:
 * gameContext is the dialog context, curApp is written by the update check and read by
 * showUpdateDialog, and the cached invite data feeds the invite path.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GetInviteMsg;
import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.net.ConfigNet;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.InviteGameDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

public class CheckUpdateService extends Service {

    /**
     * Key of the int extra that selects the action; an intent without it is ignored.
     */
    public static final String PARAM_TYPE = "type";

    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_INVITE_DIALOG = 2;
    public static final int TYPE_ENERGY_TASK = 3;
    public static final int TYPE_UPLOAD_SUCCESS = 4;
    /**
     * Message codes for mHandler; they are separate from the TYPE_ values, which only travel as
     * intent extras.
     */
    public static final int MSG_UPDATE = 13001;
    public static final int MSG_SHOW_INVITE_DIALOG = 13002;
    
    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, missing extras or a missing type key all skip dispatch, but the
        // superclass result is still returned.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAM_TYPE)) {
                    // Bundle.getInt yields 0 when the value is not an int, and 0 matches no case
                    // in deal.
                    int type = bundle.getInt(PARAM_TYPE);
                    deal(type,bundle);
                }
            }
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * For TYPE_UPLOAD_SUCCESS a missing "score" reads as 0, while missing "title" or "msg" give
     * null text.
     */
    private void deal(int type,Bundle bundle) {
        switch (type) {
            case TYPE_UPDATE:
                checkUpdate();
                break;
            case TYPE_INVITE_DIALOG:
                // Passing null makes getInviteGameMsg fall back to Global.gameContext.
                getInviteGameMsg(null);
                break;
            case TYPE_UPLOAD_SUCCESS:
                String title = bundle.getString("title");
                String msg = bundle.getString("msg");
                showUploadSuccessDialog(bundle.getInt("score"), title, msg);
                break;
            default:
                break;
        }
    }

    /**
     * The server lookup runs on a new thread so the network call stays off the main thread. If the
     * server verCode exceeds the installed versionCode, MSG_UPDATE is posted: installed 5 against
     * server 7 shows the dialog, while 7 against 7 shows nothing. A null app leaves curApp
     * unchanged and shows nothing.
     */
    private void checkUpdate() {
        new Thread() {
            public void run() {
                App app = new AppNet(Global.gameContext).getAppInfo(Global.appId);
                if (app != null) {
                    // Stored before the message is sent because MSG_UPDATE carries no payload;
                    // showUpdateDialog reads the app back from Global.curApp.
                    Global.curApp = app;
                    PackageManager pm = Global.gameContext.getPackageManager();
                    try {
                        PackageInfo info = pm.getPackageInfo(Global.gameContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                        int curCode = info.versionCode;
                        if (curCode < app.verCode) {
                            mHandler.sendEmptyMessage(MSG_UPDATE);
                        }
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                }
            };
        }.start();
    }
    
    /**
     * Built when the service is constructed, so it is tied to that thread's looper; worker threads
     * post here so dialog code runs on that thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    showUpdateDialog();
                    break;
                case MSG_SHOW_INVITE_DIALOG:
                	// obj is the SysInformation set by showAlertMsgDialog.
                	SysInformation data = (SysInformation)msg.obj;
                    	showInviteDialog(data);
                    break;
                default:
                    break;
            }
        }
    };
    
    
	final void showInviteDialog(SysInformation data){
		InviteGameDialog alertMsgDialog = new InviteGameDialog(Global.gameContext,data, true);
		alertMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				
			}
		});
		alertMsgDialog.show();
	}
    
    /**
     * Rereads the installed package to show its versionName beside the server version; the format
     * string receives installed name, a line break, then server version. With no curApp or a
     * failed package lookup no dialog appears.
     */
    final void showUpdateDialog(){
        final App app = Global.curApp;
        if(app!=null){
            PackageManager pm = Global.gameContext.getPackageManager();
            PackageInfo info = null;
            try {
                info  = pm.getPackageInfo(Global.gameContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                Log.printStackTrace(e);
            }
            if(info!=null){
                String content_is = Res.getString(Global.gameContext.getApplicationContext(), "lab_update_info");
                String btnUpText = Res.getString(Global.gameContext.getApplicationContext(), "lab_update");
                String titleStr = Res.getString(Global.gameContext.getApplicationContext(), "title_update");
                String cancelStr = Res.getString(Global.gameContext.getApplicationContext(), "lab_cancel");
                AlertDialog.Builder builder = new AlertDialog.Builder(Global.gameContext);
                builder.setMessage(String.format(content_is,(info.versionName),"\n",(app.version)));
                builder.setTitle(titleStr);
                builder.setPositiveButton(btnUpText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Play Store is used only when downType is 2, Play is installed and
                        // the URL passes the check; every other case opens downUrl in a browser.
                        if(app.downType==2 && Utils.isInstallGooglePlay(Global.gameContext) && Utils.checkisGooglePlayUrl(app.googlePlayUrl)){
                            Utils.openGooglePlay(Global.gameContext,app.googlePlayUrl);
                        }else{
                            SysCaller.callWebBrowser(Global.gameContext, app.downUrl);
                        }
                    }
                });
                builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog updateDialog = builder.create();
                // Touching outside does not close it, so the user must pick a button or press
                // back.
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.show();
            }
        }
    }
    
    /**
     * Static because it needs only Global and its arguments; the positive button dismisses first,
     * then opens the share page with the score.
     */
    private static void showUploadSuccessDialog(final int score,String  title,String  msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(Global.gameContext);
        builder.setTitle(title);
        builder.setMessage(msg);
        final String disJoyNormal = Res.getString(Global.gameContext, "lab_share");
        final String disJoyCancel = Res.getString(Global.gameContext, "lab_cancel");
        DialogInterface.OnClickListener btnLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SingleAPI.showSharePage(score);
            }
        };
        builder.setPositiveButton(disJoyNormal, btnLis);
        builder.setNegativeButton(disJoyCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
	/**
	 * Any cached invite is shown first, and a fresh fetch through GetInviteMsg is started whether
	 * or not a cache existed.
	 */
	public void getInviteGameMsg(Context  context) {
		if(context==null){
			context = Global.gameContext;
		}
		SysInformation sysData = Global.getCacheInviteData();
		if (sysData== null) {
			Log.i("debug", "no cache invite msg");
		} else {
			showAlertMsgDialog(context, sysData,true);
		}
		GetInviteMsg iGetInviteMsg = new GetInviteMsg(context);
		iGetInviteMsg.getInviteMsg();
	}
	 /**
	  * Null data does nothing. Otherwise a new thread loads the base config if the background root
	  * is empty, then downloads the invite background; only a successful download posts
	  * MSG_SHOW_INVITE_DIALOG. For a version "3" the image URL is the root followed by
	  * "invite_game_3.png".
	  */
	 public void showAlertMsgDialog(final Context context,final SysInformation data,boolean forceShow){
			if(data!=null){
				new Thread() {

					@Override
					public void run() {
						if(BaseConfig.DIALOG_FLAG_BG_URL_ROOT==null||"".equals(BaseConfig.DIALOG_FLAG_BG_URL_ROOT)){
							new ConfigNet(context).getBaseConfig();
						}
						// The invite dialog is shown only once its background image is available
						ImageDownloader imageDownloader = new ImageDownloader(context);
						// If the config load left the root null or the version is empty, no
						// download happens and no dialog is shown.
						if(BaseConfig.DIALOG_FLAG_BG_URL_ROOT!=null &&!"".equals(BaseConfig.dialog_flag_bg_url_root_version)){
							String url = BaseConfig.DIALOG_FLAG_BG_URL_ROOT+"invite_game_"+BaseConfig.dialog_flag_bg_url_root_version+".png";
							android.graphics.Bitmap b = imageDownloader.getPic(url);
							if(b!=null){
								Message msg = new Message();
								msg.what = MSG_SHOW_INVITE_DIALOG;
								msg.obj = data;
								mHandler.sendMessage(msg);
							}
						}
						
					}

				}.start();
			}
	    }
}
