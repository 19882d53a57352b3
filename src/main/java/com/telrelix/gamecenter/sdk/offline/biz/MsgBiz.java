/*
 * Asks MsgNet for robot invite messages with a token and picks out the one whose type is 101.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.net.MsgNet;

import java.util.ArrayList;

public class MsgBiz {

	private Context mContext=null;
	
	private MsgNet net=null;
	
	public MsgBiz(Context context){
		mContext=context;
		net=new MsgNet(mContext);
	}
	
	public SysInformation getInviteMsg(String tk){
		ArrayList<SysInformation> list=net.getRobotInvite(tk);
		if(list!=null&&list.size()>0){
			SysInformation sms=null;
			// The loop never breaks, so if several entries have type 101 the last one is returned;
			// with none, sms stays null.
			for(int i=0;i<list.size();i++){
				SysInformation tem=list.get(i);
				if(tem.type==101){
					sms=tem;
				}
			}
			return sms;
		}else{
			return null;
		}
	}
}
