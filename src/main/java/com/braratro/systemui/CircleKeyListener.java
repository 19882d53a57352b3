package com.braratro.systemui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back does not take the circle away; it goes when the game has come back (message 14). */
class CircleKeyListener implements DialogInterface.OnKeyListener {
	final ShowCircleDialog showCircleDialog;

	CircleKeyListener(ShowCircleDialog dialog) {
		this.showCircleDialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// True consumes back. Every other key goes on to the dialog's normal handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
