package com.braratro.systemui;

import android.view.View;

/** A button that closes its dialog through the dialog's own closeDialog. */
class CloseClickListener implements View.OnClickListener {
	final GameShowDialog gameShowDialog;

	CloseClickListener(GameShowDialog dialog) {
		this.gameShowDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Delegates so that each dialog's own close rules, such as its showing check, apply.
		gameShowDialog.closeDialog();
	}
}
