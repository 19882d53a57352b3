package com.braratro.systemui;

/**
 * Only clears GameState.dialogShowing on dismiss; the held GameBuyCoinDialog is never read here.
 */
class GameBuyCoinDismissListener extends DialogGoneListener {
	final GameBuyCoinDialog gameBuyCoinDialog;

	GameBuyCoinDismissListener(GameBuyCoinDialog dialog) {
		this.gameBuyCoinDialog = dialog;
	}
}
