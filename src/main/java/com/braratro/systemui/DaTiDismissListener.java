package com.braratro.systemui;

/**
 * Clears GameState.dialogShowing like its base; the held DaTiDialog is never read here.
 */
class DaTiDismissListener extends DialogGoneListener {
	final DaTiDialog daTiDialog;

	DaTiDismissListener(DaTiDialog dialog) {
		this.daTiDialog = dialog;
	}
}
