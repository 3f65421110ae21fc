/*
 * Stand-in for the carrier billing library's EgamePay, which is outside code. No charge is made:
 * each pay request is logged with tag "EgamePay" and answered unpaid at once. Only a test's own
 * call to answerPaid(true) makes it answer paid.
 */
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.util.Log;

public class EgamePay {
	public static final int ERROR_NOT_PAID = -1;
	private static boolean sPaid = false;

	public static void answerPaid(boolean paid) {
		sPaid = paid;
	}

	public static void pay(Activity activity, String alias, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + alias + " for " + listener.getClass().getSimpleName());
		if (sPaid) {
			listener.paySuccess(alias);
		} else {
			listener.payFailed(alias, ERROR_NOT_PAID);
		}
	}
}
