package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;

/**
 * A more-games centre that PaymentJoy enters, set up from joy_moregame.chg (ct_reserve1 = the
 * centre's launch parameters).
 */
public abstract class MoreGameCenter {
	public String ct_reserve1;

	/**
	 * Only reached when joy_moregame.chg exists. PaymentJoy always builds a DXURLCenter here.
	 */
	public abstract void enterGameCenter(Activity activity);
}
