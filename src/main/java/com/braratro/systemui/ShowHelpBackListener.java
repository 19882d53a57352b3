package com.braratro.systemui;

/**
 * Binds the help screen's back button to CloseClickListener, with nothing added.
 */
class ShowHelpBackListener extends CloseClickListener {

	ShowHelpBackListener(ShowHelp dialog) {
		super(dialog);
	}
}
