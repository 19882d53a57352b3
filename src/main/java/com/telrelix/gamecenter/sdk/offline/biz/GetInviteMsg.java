package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.os.Handler;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

public class GetInviteMsg {
	
	static long lastGetMsgTime=-1;
	
	Context mContext=null;
	
	MsgBiz msgBiz=null;
	
	private boolean isNeedCloseGame=true;

	public GetInviteMsg(Context context) {
		super();
		mContext=context;
		msgBiz=new MsgBiz(mContext);
	}
	
	public void getInviteMsg(){
		// Throttle: a fetch starts only once BaseConfig.invite_time seconds have passed since the
		// last cached invite. With invite_time 60, a call 59 s after a success does nothing.
		if((System.currentTimeMillis()-lastGetMsgTime)>=BaseConfig.invite_time*1000){
			new Thread(){
				public void run() {
					
					// Runs off the calling thread. A null token is passed on when no account is
					// signed in.
					String token=null;
					Account account=AccountAPI.getCurrentAccount();
					if(account!=null)token=account.token.value;
					SysInformation sms=msgBiz.getInviteMsg(token);
					
					if(sms!=null){
						// Only type 101 messages are handled; any other type is dropped without
						// being logged.
						if(sms.type==101){
							App app=Global.apps.get(sms.appId);
							// Looks in the Global.apps cache first and fetches from the network
							// only on a miss, storing the result for later calls.
							if(app==null){
								app=new AppNet(mContext).getAppInfo(sms.appId);
								if(app!=null){
									Global.apps.put(app.appId, app);
								}
							}
							if(app!=null){
								Global.addCacheInviteData(sms);
								// The throttle clock moves only after a success, so a failed or
								// empty fetch allows an immediate retry.
								lastGetMsgTime=System.currentTimeMillis();
							}else{
								Log.i("debug", "app is empty");
							}			
						}
					}else{
						Log.i("debug", "sms is empty");
					}
				};
			}.start();
			
		}
	}
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			int what=msg.what;
			
		}
	};
	
	/**
	 * Only stores the flag; nothing shown reads it.
	 */
	public void setNeedCloseWhenFollowGame(boolean isn){
		this.isNeedCloseGame=isn;
	}
	
}
