/*
 * Makes one HTTP POST per thread start, so the network call stays off the main thread; a failure
 * is only logged and the caller gets no signal.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a charge's status, its type and the device's IMEI to the pay-status server. The server's
 * address is the setting "paystatus.url", on this machine unless it is set.
 */
public class PostPayStatusThread extends Thread {
	private int status;
	private int type;
	private String imei;

	public PostPayStatusThread(int status, int type, String imei) {
		this.status = status;
		this.type = type;
		this.imei = imei;
	}

	@Override
	public void run() {
		try {
			// The property is read on each run, so one set before start() takes effect;
			// LtSmsChargeTest points it at its own server.
			URL url = new URL(System.getProperty("paystatus.url", "http://localhost:8087/"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Form-encoded body: status 2, type 2 and IMEI 860000000000001 give
			// "status=2&type=2&imei=860000000000001". A null IMEI is sent as "null".
			String body = "status=" + status + "&type=" + type + "&imei="
					+ URLEncoder.encode(String.valueOf(imei), "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			Log.i("PostPayStatusThread", "posted " + body + ": " + conn.getResponseCode());
			conn.disconnect();
		} catch (IOException e) {
			Log.e("PostPayStatusThread", "post failed", e);
		}
	}
}
