package com.braratro.systemui;

/**
 * Binds the about screen's back button to CloseClickListener, with nothing added.
 */
class ShowAboutBackListener extends CloseClickListener {

	ShowAboutBackListener(ShowAbout dialog) {
		super(dialog);
	}
}
