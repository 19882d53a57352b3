package com.braratro.systemui;

import android.content.DialogInterface;

/** The question stands over the pause dialog, so only its own flag is cleared. */
class ToMaiMenuDismissListener implements DialogInterface.OnDismissListener {
	final ToMaiMenuDialog toMaiMenuDialog;

	ToMaiMenuDismissListener(ToMaiMenuDialog dialog) {
		this.toMaiMenuDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, whether closed by a button, the back key or a cancel.
		toMaiMenuDialog.myDialog.isShowMain = false;
	}
}
