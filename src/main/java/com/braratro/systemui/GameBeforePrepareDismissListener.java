package com.braratro.systemui;

/**
 * Adds no behaviour beyond clearing GameState.dialogShowing; the held dialog is never read here.
 */
class GameBeforePrepareDismissListener extends DialogGoneListener {
	final GameBeforePrepareDialog gameBeforePrepareDialog;

	GameBeforePrepareDismissListener(GameBeforePrepareDialog dialog) {
		this.gameBeforePrepareDialog = dialog;
	}
}
