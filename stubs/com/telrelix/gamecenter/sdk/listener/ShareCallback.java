// Stand-in: a listener of the social SDK that ShareAPI stands in for (not available here).
package com.telrelix.gamecenter.sdk.listener;

public interface ShareCallback {
	void onSuccess();

	void onFailed();

	void onException();

	void onTokenError();
}
