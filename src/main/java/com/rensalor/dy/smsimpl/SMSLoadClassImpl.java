/*
 * Contract for a loaded billing backend with the same lifecycle hooks, callback setters, exit and
 * more-game flows and device queries as PaymentSMSImpl. It offers only the five-argument
 * startCharge, not the id-only overload. It adds gameAboutWindow, keyed by a scene number, and
 * getCurSdkInfo, which returns a map describing the active carrier SDK.
 */
package com.rensalor.dy.smsimpl;

import android.app.Activity;
import android.content.res.Configuration;

import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;

import java.util.HashMap;
import java.util.Map;

public interface SMSLoadClassImpl {
	public void onStart();

	public void startGame();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();

	public void setPaymentCb(PaymentCb paymentCb);

	public void setGameInfoCb(GameInfo gameInfo);

	public void setExitGameImpl(ExitGameImpl impl);

	/**
	 * 退出游戏的接口
	 */
	public void exitGame();

	/**
	 * 更多游戏的接口
	 */
	public void moreGame();
	public void gameAboutWindow(int sence);

	public void onConfigurationChanged(Configuration newConfig);

	public void init(final Activity activity);

	public boolean ishaveMoreGame();

	public boolean isBeforeRegFee();

	/**
	 * 游戏内购买
	 */
	public void startCharge(final String propId, final int propPrice,
			final String propName, final String propDesc, FeeTwiceDialog twiceD);

	public void pause_lt_91();

	public int judgeSIM();

	public boolean isMusicEnabled();

	public String getPropInfoById(int id);

    /**
     * 获取当前运营商SDK的信息
     * **/
    public Map<String,Object> getCurSdkInfo();

	public HashMap<String, Object> getAboradInfo();
}
