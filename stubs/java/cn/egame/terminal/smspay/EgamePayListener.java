/*
 * Stand-in for the listener of the carrier billing library's EgamePay, which is outside code,
 * designed from its callers: it hears whether a charge was paid.
 */
package cn.egame.terminal.smspay;

public interface EgamePayListener {
	void paySuccess(String alias);

	void payFailed(String alias, int errorCode);
}
