/*
 * Resets GameState.buyPromptType to -1 on dismissal, after which BuyBeforeDialog matches none of
 * its types 7 to 10.
 */
package com.braratro.systemui;

import game.GameState;

import android.content.DialogInterface;

class TiShiDismissListener implements
		DialogInterface.OnDismissListener {
	final TiShiDialog tiShiDialog;

	TiShiDismissListener(TiShiDialog dialog) {
		this.tiShiDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		GameState.buyPromptType = -1;
	}
}
