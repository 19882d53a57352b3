package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * The result of a web upload: values[0] is the page to load, values[1] the text to show.
 */
public interface OnResultListener {
	/**
	 * Varargs: a caller may pass fewer than two values, so check the length.
	 */
	void onSuccess(String... values);

	void onFailed(String... values);
}
