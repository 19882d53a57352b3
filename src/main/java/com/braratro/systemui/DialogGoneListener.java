package com.braratro.systemui;

import game.GameState;

import android.content.DialogInterface;

/**
 * Dismiss listener of the game's dialogs: once a dialog is gone no game dialog shows any more, the
 * flag MyDialog.showDialog set.
 */
class DialogGoneListener implements DialogInterface.OnDismissListener {

	/**
	 * Runs on every dismissal, whether from dismiss(), a back-key cancel or a button.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		GameState.dialogShowing = false;
	}
}
