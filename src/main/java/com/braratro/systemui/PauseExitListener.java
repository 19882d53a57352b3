package com.braratro.systemui;

/**
 * Binds the pause dialog's exit button to CloseClickListener, with nothing added.
 */
class PauseExitListener extends CloseClickListener {

	PauseExitListener(ShowPauseDialog2 dialog) {
		super(dialog);
	}
}
