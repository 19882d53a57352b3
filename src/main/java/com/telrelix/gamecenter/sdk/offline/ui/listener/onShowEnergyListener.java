package com.telrelix.gamecenter.sdk.offline.ui.listener;

/**
 * The outcome of the energy task offered by SingleAPI.showEnergyDialog.
 */
public interface onShowEnergyListener {
	/**
	 * Called with the task result as a JSON string.
	 */
	void onTaskSuccess(String json);

	void onTaskFailed();

	void hasNoTask();

	void picLoadError();
}
