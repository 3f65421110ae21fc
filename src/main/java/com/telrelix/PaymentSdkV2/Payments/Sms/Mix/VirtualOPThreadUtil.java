/*
 * Each call starts a new thread that subtracts the parsed amount under the instance lock, so
 * overlapping calls lose no update; "30" lowers balance by 30.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

/**
 * Consumes virtual coins from the balance it keeps, on a thread of its own.
 */
public class VirtualOPThreadUtil {
	private int balance = 0;

	public void startConsumeVirtualThread(final String amount) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (VirtualOPThreadUtil.this) {
					balance -= Integer.parseInt(amount);
				}
			}
		}).start();
	}
}
