package com.braratro.systemui;

import android.app.Activity;

/**
 * Base of the game's Android dialogs. MyDialog creates each one through its (MyDialog) constructor,
 * hands it the activity with setContent, and then shows and closes it by id.
 */
public abstract class GameShowDialog {
	/**
	 * Null until setContent; every subclass builds its Dialog and inflater on it.
	 */
	protected Activity mActivity;

	public void setContent(Activity activity) {
		mActivity = activity;
	}

	public abstract void showDialog(Object data);

	public abstract void closeDialog();
}
