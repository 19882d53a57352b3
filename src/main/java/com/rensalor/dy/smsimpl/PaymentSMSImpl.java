/*
 * Contract for a payment backend driven by the host game. It has Activity-style lifecycle hooks
 * and init with an Activity, and it takes three callback objects: PaymentCb, GameInfo and
 * ExitGameImpl. It also has two startCharge overloads, one taking just a prop id and one taking
 * price, name, description and a confirmation dialog. The remaining methods cover exit and
 * more-game flows and device queries such as SIM type and music state.
 */
package com.rensalor.dy.smsimpl;

import android.app.Activity;
import android.content.res.Configuration;

import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;

import java.util.HashMap;

public interface PaymentSMSImpl {

	public void onStart();

	public void startGame();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();

	public void setPaymentCb(PaymentCb paymentCb);
	public void setGameInfoCb(GameInfo gameInfo);

	/**
	 * 游戏内购买道具
	 */
	public void startCharge(final String propId);

	public void setExitGameImpl(ExitGameImpl impl);

	/**
	 * 退出游戏
	 */
	public void exitGame();

	public void moreGame();

	public void onConfigurationChanged(Configuration newConfig);

	public void init(final Activity activity);

	public boolean ishaveMoreGame();

	public boolean isBeforeRegFee();

	public void startCharge(final String propId, final int propPrice,
			final String propName, final String propDesc, FeeTwiceDialog twiceD);

	public void pause_lt_91();

	public HashMap<String, Object> getAboradInfo();

	public int judgeSIM();

	public boolean isMusicEnabled();
	
	public String getPropInfoById(int id);
}
