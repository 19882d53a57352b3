package com.braratro.systemui;

import android.content.DialogInterface;

class ScriptDismissListener extends DialogGoneListener {
	final ShowScriptDialog showScriptDialog;

	ScriptDismissListener(ShowScriptDialog dialog) {
		this.showScriptDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Base call first, so GameState.dialogShowing is cleared before the tip flag.
		super.onDismiss(dialog);
		MyDialog.isshowtipdialog = false;
	}
}
