/*
 * Single shared entry point that passes each lifecycle, event and payment call unchanged to
 * whichever AppAnalyImpl setCurAppAnaly installed. setCurAppAnaly has to run before any other
 * method, because appAnaly starts out null.
 */
package com.cl.fee.utilclass.appanaly;

import android.app.Activity;
import android.content.Context;

/**
 * 所有第三方统计的工具类，负责调用相应的统计sdk的api，实际sdk相关的初始化及各自的逻辑则交给各自的实现调用类进行!
 */
public class AppAnalyHelper {

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static AppAnalyHelper instance = new AppAnalyHelper();
	private AppAnalyImpl appAnaly;// --->当前使用中的实现

	private AppAnalyHelper(){}

	public static AppAnalyHelper getInstance() {
		return instance;
	}

	public void init() {
		appAnaly.init();
	}

	public void onResume() {
		appAnaly.onResume();
	}

	public void onPause() {
		appAnaly.onPause();
	}

	public void killProcess() {
		appAnaly.killProcess();
	}

	public void pay(double cash, String okey, int count, double price, int type) {
		appAnaly.pay(cash, okey, count, price, type);
	}

	public void addNewEvt(String evtName, boolean isMust) {
		appAnaly.addNewEvt(evtName,isMust);
	}
	/**
	 *  事件id,自定义键名,键值.
	 */
	public void add(String evtName, String strId, String index) {
		appAnaly.add(evtName,strId, index);
	}

	public void evtCommit(Context context, String evtName) {
		appAnaly.evtCommit(context,evtName);
	}


	/****************************特例方法类****************************/
	/**
 * 配置使用哪个统计sdk,当前只支持LT的统计!
 */
	public void setCurAppAnaly(String package_nm,Activity mAct,int id) {
		// The comparison ignores case, so "UMENG" throws as well; any other name, even an empty
		// one, installs an LTAnaly with the given Activity and id.
		if(package_nm.equalsIgnoreCase("umeng")) {
			throw new IllegalArgumentException("当前jar只支持LT的统计！~");
		}else {
			this.appAnaly = new LTAnaly(mAct,id);
		}
	}
}
