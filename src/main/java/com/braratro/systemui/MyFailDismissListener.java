package com.braratro.systemui;

/**
 * Clears GameState.dialogShowing on dismiss; the held MyFailDialog is never read here.
 */
class MyFailDismissListener extends DialogGoneListener {
	final MyFailDialog myFailDialog;

	MyFailDismissListener(MyFailDialog dialog) {
		this.myFailDialog = dialog;
	}
}
