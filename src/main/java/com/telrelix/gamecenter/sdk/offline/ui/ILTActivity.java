package com.telrelix.gamecenter.sdk.offline.ui;

/**
 * The three steps LTActivity.onCreate runs, in this order.
 */
public interface ILTActivity {
	/**
	 * Runs first, before loadResource and setupWidgets.
	 */
	void setWindowsFeature();

	void loadResource();

	void setupWidgets();
}
