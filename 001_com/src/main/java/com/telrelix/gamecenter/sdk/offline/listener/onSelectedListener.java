package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * The choice made in a ChoiceDialog.
 */
public interface onSelectedListener {
	void onConfirm();

	void onCancel();
}
