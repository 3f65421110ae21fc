/*
 * Drives SmsChargeActivity with the extras the SDK passes and checks the SMS it sends and the
 * success toast. It also checks the status posted over HTTP to a local server the test runs.
 * Statuses arrive on the server's own threads, so they go through a blocking queue and the tests
 * wait on it.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.MaLiv2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LtSmsChargeTest {
	private static final String IMEI = "860000000000001";
	private HttpServer payStatusServer;
	private final BlockingQueue<String> statuses = new LinkedBlockingQueue<String>();

	@Before
	public void startPayStatusServer() throws Exception {
		// hasPay is static and outlives tests, so each test starts unpaid. The shadow SmsManager's
		// last message is cleared so that a test which sends nothing sees null.
		LtSmsCharge.hasPay = false;
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// Port 0 lets the system pick a free loopback port.
		payStatusServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		payStatusServer.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			statuses.add(new String(in.readAllBytes(), "UTF-8"));
			// A 200 reply with length -1 means the reply has no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		payStatusServer.start();
		// PostPayStatusThread reads this property on each run, so the post goes to this server.
		System.setProperty("paystatus.url", "http://localhost:" + payStatusServer.getAddress().getPort() + "/");
		// The IMEI lookup needs READ_PHONE_STATE.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stopPayStatusServer() {
		payStatusServer.stop(0);
	}

	/**
	 * Builds the intent with fee, ids, param1 text " BUY5 " and description param2; a null number
	 * leaves param0 out entirely.
	 */
	private SmsChargeActivity startChargeScreen(String number, String fee) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsChargeActivity.class)
				.putExtra("Fee", fee).putExtra("channelId", "ch01").putExtra("gameId", "g01")
				.putExtra("cpId", "cp01").putExtra("param1", " BUY5 ").putExtra("param2", "购买200金币");
		if (number != null) {
			intent.putExtra("param0", number);
		}
		SmsChargeActivity activity = Robolectric.buildActivity(SmsChargeActivity.class, intent).setup().get();
		// Set after setup, which is early enough because the IMEI is read only when a status is
		// posted.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		return activity;
	}

	private void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sendSmsThenShowSuccessAndPostPaidStatusOnCancel() throws Exception {
		SmsChargeActivity activity = startChargeScreen("10661234", "15");
		LinearLayout container = activity.findViewById(R.id.Main_container);
		assertEquals(R.id.upper_part, container.getChildAt(0).getId());
		assertEquals("支付描述：购买200金币", ((TextView) activity.findViewById(R.id.sms_desc)).getText().toString());

		// The send must go to param0 and carry param1 without its surrounding spaces.
		click(activity, R.id.SMSChareSendButton);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10661234", sent.getDestinationAddress());
		assertEquals("BUY5", sent.getText());
		// Firing the sent intent with RESULT_OK plays the radio's success report, which marks the
		// charge paid.
		sent.getSentIntent().send(activity, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();

		// Showing the SMS view again after payment must now give the success toast.
		LtSmsCharge.Instance().displaySMSChargeView();
		assertEquals("短信支付已成功", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.BtnSMSC_CHARGE_SMS_CANCEL);
		// The post runs on its own thread, so poll waits up to five seconds; the paid outcome
		// posts status 2 with type 2.
		assertEquals("status=2&type=2&imei=" + IMEI, statuses.poll(5, TimeUnit.SECONDS));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelBeforeSendingPostsUnpaidStatus() throws Exception {
		SmsChargeActivity activity = startChargeScreen("10661234", "15");
		click(activity, R.id.BtnSMSC_CHARGE_SMS_CANCEL);

		// Cancelling without a send posts status 3 and still finishes the screen.
		assertEquals("status=3&type=2&imei=" + IMEI, statuses.poll(5, TimeUnit.SECONDS));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutNumberSendSendsNothing() {
		SmsChargeActivity activity = startChargeScreen(null, "15");
		click(activity, R.id.SMSChareSendButton);

		// Without param0, no message may be sent at all.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void nonNumericFeeStillSendsToGivenNumber() {
		SmsChargeActivity activity = startChargeScreen("10660000", "abc");
		click(activity, R.id.SMSChareSendButton);

		// A fee that is not a number must not stop the send.
		assertEquals("10660000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}
}
