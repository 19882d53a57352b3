/*
 * Gives each AppAnalyImpl call an empty body, so a subclass overrides only the hooks its analytics
 * SDK needs.
 */
package com.cl.fee.utilclass.appanaly;

import android.app.Activity;
import android.content.Context;

/**
 * 项目的基类,实现AppAnalyImpl接口，但不具体实现。子类只覆盖所需，没必要实现所有方法！
 */
public class AppAnalyAbs implements AppAnalyImpl {

	/**
	 * Filled by subclass constructors and passed to their SDK calls.
	 */
	protected Activity mAct;

	@Override
	public void init() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void killProcess() {

	}

	@Override
	public void addNewEvt(String evtName, boolean isMust) {

	}

	@Override
	public void add(String evtName, String strId, String index) {

	}

	@Override
	public void evtCommit(Context context, String evtName) {

	}

	@Override
	public void pay(double cash, String okey, int count, double price, int type) {

	}

}
