package com.braratro.systemui;

import android.content.DialogInterface;

class StoreDismissListener extends DialogGoneListener {
	final ShowStoreDialog showStoreDialog;

	StoreDismissListener(ShowStoreDialog dialog) {
		this.showStoreDialog = dialog;
	}

	/** The shop opens only while ISmyshopShow is false, so closing it clears the flag. */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Base call first, so GameState.dialogShowing is cleared before the shop flag.
		super.onDismiss(dialog);
		MyDialog.ISmyshopShow = false;
	}
}
