// Stand-in: the login listener of the social SDK that ShareAPI stands in for (not available here).
package com.telrelix.gamecenter.sdk.listener;

public interface LogCallback {
	void onSuccess();

	void onFailed();

	void onException();

	void onCancel();
}
