package com.cl.fee.utilclass.appanaly;

import android.content.Context;

/**
 * What every statistics wrapper offers; AppAnalyHelper forwards to the current one.
 */
public interface AppAnalyImpl {
	void init();

	void onResume();

	void onPause();

	void killProcess();

	/**
	 * In LTAnaly, an event registered with isMust false gets no map, so add drops it.
	 */
	void addNewEvt(String evtName, boolean isMust);

	void add(String evtName, String strId, String index);

	void evtCommit(Context context, String evtName);

	void pay(double cash, String okey, int count, double price, int type);
}
