package com.braratro.systemui;

/**
 * Clears GameState.dialogShowing on dismiss; the held ShowLittleLevelDialog is never read here.
 */
class LittleLevelDismissListener extends DialogGoneListener {
	final ShowLittleLevelDialog showLittleLevelDialog;

	LittleLevelDismissListener(ShowLittleLevelDialog dialog) {
		this.showLittleLevelDialog = dialog;
	}
}
