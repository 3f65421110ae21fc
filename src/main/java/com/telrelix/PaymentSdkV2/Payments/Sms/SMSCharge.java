/*
 * Sending follows a fixed order. addValue puts the number under "{0}" and the text under "{1}",
 * checkChannelDesc decides readiness, and confirmSmsCharge sends. The sent broadcast then sets
 * sendOut and LtSmsCharge.hasPay, and unregisterReceiver runs when the screen goes. Values added
 * after checkChannelDesc don't count until it runs again.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.HashMap;

/**
 * The SMS charge channel: sends the text "{1}" to the number "{0}" and watches whether the SMS
 * went out.
 */
public class SMSCharge {
	private static final String SMS_SENT_ACTION = "com.telrelix.PaymentSdkV2.SMS_SENT";
	private String channelId;
	private String cpId;
	private String gameId;
	private Activity hostActivity;
	private Activity context;
	private int fee;
	private HashMap<String, String> values = new HashMap<String, String>();
	private boolean channelReady = false;
	private boolean sendOut = false;
	private BroadcastReceiver sentReceiver = null;

	public SMSCharge(String channelId, String cpId, String gameId, Activity hostActivity, Activity context) {
		this.channelId = channelId;
		this.cpId = cpId;
		this.gameId = gameId;
		this.hostActivity = hostActivity;
		this.context = context;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void addValue(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Sending works only once the number "{0}" and the text "{1}" are both there.
	 */
	public void checkChannelDesc() {
		channelReady = values.containsKey("{0}") && values.containsKey("{1}");
	}

	public void confirmSmsCharge() {
		if (!channelReady) {
			return;
		}
		// The receiver is built and registered on the first send only and is reused for later
		// ones, so unregisterReceiver has a single receiver to drop.
		if (sentReceiver == null) {
			sentReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context ctx, Intent intent) {
					// Any other result code, such as a radio failure, leaves both flags as they
					// were; nothing resets them to false.
					if (getResultCode() == Activity.RESULT_OK) {
						sendOut = true;
						LtSmsCharge.hasPay = true;
					}
				}
			};
			context.registerReceiver(sentReceiver, new IntentFilter(SMS_SENT_ACTION),
					Context.RECEIVER_NOT_EXPORTED);
		}
		// Request code 0 and an identical intent give the same PendingIntent for every send;
		// Android 12 and later require a mutability flag.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(SMS_SENT_ACTION), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(values.get("{0}"), null, values.get("{1}"), sentIntent, null);
	}

	public boolean isSendOut() {
		return sendOut;
	}

	public void unregisterReceiver() {
		if (sentReceiver != null) {
			context.unregisterReceiver(sentReceiver);
			sentReceiver = null;
		}
	}
}
