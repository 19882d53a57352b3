/*
 * Callback registered through setGameInfoCb that reports the current scene, the current level and
 * extra string key-value details.
 */
package com.rensalor.dy.smsimpl;

import java.util.HashMap;

public interface GameInfo {
	HashMap<String, String> elseInfo();

	public String getCurSence();

	public String getCurLevel();
}
