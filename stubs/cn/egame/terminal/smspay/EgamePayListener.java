package cn.egame.terminal.smspay;

/** Stand-in for the Egame SMS pay SDK's listener (not to be had here). */
public interface EgamePayListener {
	void paySuccess(String alias);

	void payFailed(String alias, int errorCode);

	void payCancel(String alias);
}
