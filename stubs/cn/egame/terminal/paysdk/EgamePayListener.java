package cn.egame.terminal.paysdk;

/** Stand-in for the CTC (Egame) billing SDK's listener (not to be had here). */
public interface EgamePayListener {
	void paySuccess(String alias);

	void payFailed(String alias, int errorCode);

	void payCancel(String alias);
}
