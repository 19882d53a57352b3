package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.telrelix.gamecenter.sdk.offline.net.PlanNet;

/**
 * Thin wrapper: apart from isPackageInstalled, each method passes its arguments straight to
 * PlanNet and returns the result unchanged.
 */
public class PlaneBiz {

	public Context mContext=null;
	public PlanNet net=null;
		
	
	/**
	 * The same context is kept for the package lookup and given to PlanNet.
	 */
	public PlaneBiz(Context con){
		mContext=con;
		net=new PlanNet(con);
	}
	
	public String writePlaneLog(String list,int langType){
		return net.writePlaneLog(list,langType);
	}
	//设置上分
	public String addRechargeLog(String planeId,String value){
		return net.addRechargeLog(planeId,value);
	}
	//取上分配置
	public String getPacks(String appId,String offset){
		return net.getPacks(appId,offset);
	}
	
	public String rechargeGoods(String tk,String appId,String pack){
		return net.rechargeGoods(tk,appId,pack);
	}
	
	public String shareApp(String tk) {
		return net.shareApp(tk);
	}
	
	public String updateNickName(String tk,String name) {
		return net.updateNickName(tk,name);
	}
	
	public String putMyReward(String tk,String reward) {
		return net.putMyReward(tk,reward);
	}
	
	public String getCDKey(String appId,String key) {
		return net.getCDKey(appId,key);
	}
	
	public String addRankData(String str1,String str2) {
		return net.addRankData(str1,str2);
	}

	public String getRate(String planeId,String value) {
		return net.getRate(planeId,value);
	}
	
	public String getChannelId(String version) {
		return net.getChannelId(version);
	}
	
	public String getPlanData(String planData) {
		return net.getPlanData(planData);
	}
	
	public String birdAd() {
		return net.birdAd();
	}
	public String birdBigAd() {
		return net.birdBigAd();
	}
	public String getRecharge() {
		return net.getRecharge();
	}
	public String getActionData() {
		return net.getActionData();
	}

	public void locationXY(String str1,double x,double y,String str2) {
		net.locationXY(str1,x,y,str2);
	}
	
	public String getLogInit() {
		return net.getLogInit();
	}
	
	public String getUserInfo(String str1) {
		return net.getUserInfo(str1);
	}
	
	public String getAddRank(String str1,String str2) {
		return net.getAddRank(str1,str2);
	}
	public String getPacksList() {
		return net.getPacksList();
	}
	
	public String getPuzzlePieces(String str1) {
		return net.getPuzzlePieces(str1);
	}
	
	//是否安装xx应用
	public boolean isPackageInstalled(String packageName) {
		try {
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(packageName, 0);
			if (packageInfo != null)
				return true;
		} catch (Exception e) {

		}
		return false;
	}
}
