/*
 * Callback pair passed to setExitGameImpl, one method for a confirmed quit and one for a cancelled
 * quit.
 */
package com.rensalor.dy.smsimpl;

public interface ExitGameImpl {
	void confirmQuit();

	void cancleQuit();
}
