/*
 * Opens the egame MoreGameActivity, passing the bundle that getBundle builds from the inherited
 * ct_reserve1.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import android.app.Activity;
import android.content.Intent;

import cn.egame.terminal.moregame.MoreGameActivity;

public class DXURLCenter extends MoreGameCenter {

	@Override
	public void enterGameCenter(Activity activity) {
		
		Intent intent = new Intent(activity, MoreGameActivity.class);
		intent.putExtras(MoreGameActivity.getBundle(ct_reserve1));
		activity.startActivity(intent);
	}

}
