package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.net.TaskNet;

/**
 * Task calls pass straight through to TaskNet with the context given at construction.
 */
public class TaskBiz {

	private Context mContext=null;
	
	private TaskNet net=null;
	
	public TaskBiz(Context context){
		mContext=context;
		net=new TaskNet(mContext);
	}
	
	/**
	 * 提交任务
	 * @param token
	 * @param appId
	 */
	public ProtocolHead commitTask(String token,int appId){
		return net.commitTask(token, appId);
	}
	
	/**
	 * 获取任务详细
	 * @param token
	 */
	public EnergyTask getTask(String token){
		return net.getTask(token);
	}
}
