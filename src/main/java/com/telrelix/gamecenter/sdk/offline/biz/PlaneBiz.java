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
	
	public String writePlaneLog(String token,int battle){
		return net.writePlaneLog(token,battle);
	}
	//设置上分
	public String addRechargeLog(String token,String score){
		return net.addRechargeLog(token,score);
	}
	//取上分配置
	public String getPacks(String token,String type){
		return net.getPacks(token,type);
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
	
	public String getCDKey(String token,String cdkey) {
		return net.getCDKey(token,cdkey);
	}
	
	public String addRankData(String token,String score) {
		return net.addRankData(token,score);
	}

	public String getRate(String token,String rate) {
		return net.getRate(token,rate);
	}
	
	public String getChannelId(String token) {
		return net.getChannelId(token);
	}
	
	public String getPlanData(String token) {
		return net.getPlanData(token);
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

	public void locationXY(String token,double x,double y,String address) {
		net.locationXY(token,x,y,address);
	}
	
	public String getLogInit() {
		return net.getLogInit();
	}
	
	public String getUserInfo(String token) {
		return net.getUserInfo(token);
	}
	
	public String getAddRank(String token,String type) {
		return net.getAddRank(token,type);
	}
	public String getPacksList() {
		return net.getPacksList();
	}
	
	public String getPuzzlePieces(String token) {
		return net.getPuzzlePieces(token);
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
