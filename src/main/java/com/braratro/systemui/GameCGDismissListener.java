package com.braratro.systemui;

/**
 * Clears GameState.dialogShowing on dismiss; the held GameCGDialog is never read here.
 */
class GameCGDismissListener extends DialogGoneListener {
	final GameCGDialog gameCGDialog;

	GameCGDismissListener(GameCGDialog dialog) {
		this.gameCGDialog = dialog;
	}
}
