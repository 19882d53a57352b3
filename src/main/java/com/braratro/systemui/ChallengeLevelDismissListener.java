package com.braratro.systemui;

/**
 * Ties a DialogGoneListener to one challenge-level dialog.
 */
class ChallengeLevelDismissListener extends DialogGoneListener {
	final ShowChallengeLevelDialog showChallengeLevelDialog;

	ChallengeLevelDismissListener(ShowChallengeLevelDialog dialog) {
		this.showChallengeLevelDialog = dialog;
	}
}
