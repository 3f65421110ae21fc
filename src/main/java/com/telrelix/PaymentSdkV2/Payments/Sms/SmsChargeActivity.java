/*
 * onCreate wires the shared LtSmsCharge singleton to this activity, passing it as both host and
 * context, then builds all charges and shows the SMS view. onDestroy asks the singleton to
 * unregister its receiver.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.os.Bundle;

import com.my.MaLiv2.R;

/**
 * Hosts the SMS charge screen. It is started with the extras Fee, channelId, gameId, cpId and
 * param0..param4 that LtSmsCharge reads.
 */
public class SmsChargeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_charge);
		LtSmsCharge charge = LtSmsCharge.Instance();
		charge.initChannelDataFromIntent(this, this);
		charge.initAllCharges();
		charge.displaySMSChargeView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LtSmsCharge.Instance().unregisterReceiver();
	}
}
