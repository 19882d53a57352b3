package com.braratro.systemui;

/**
 * Binds the menu prompt's cancel button to CloseClickListener, with nothing added.
 */
class ToMaiMenuCancelListener extends CloseClickListener {

	ToMaiMenuCancelListener(ToMaiMenuDialog dialog) {
		super(dialog);
	}
}
