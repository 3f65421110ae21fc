/*
 * A static singleton: onCreate builds the one PaymentJoy, remembers the activity and initialises a
 * carrier adapter chosen by SIM operator, passing itself as the adapter's inner callback.
 * startCharge turns a price id into the adapter's Pay call. The adapter's listener reports back
 * through getInnerCb(), and PaymentInnerResult forwards to whichever PaymentCb getInstance stored
 * last. onCreate must run before any other static call, because they all read sInstance, which is
 * null until then.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.my.MaLiv2.R;
import com.telrelix.PaymentSdkV2.Adapter.PaymentCT;
import com.telrelix.PaymentSdkV2.Adapter.PaymentCTOut;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * The payment SDK. onCreate picks the carrier adapter by the SIM operator; charges go through it
 * and their results reach the PaymentCb given to getInstance.
 */
public class PaymentJoy implements PaymentInnerCb {
	private static PaymentJoy sInstance = null;
	private Activity mActivity;
	private PaymentPayImp mAdapter;
	private PaymentCb mCb;

	public static void onCreate(Activity activity) {
		sInstance = new PaymentJoy();
		sInstance.mActivity = activity;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// China Telecom's SIM operator codes
		if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			sInstance.mAdapter = new PaymentCT();
		} else {
			sInstance.mAdapter = new PaymentCTOut();
		}
		sInstance.mAdapter.initPay(activity, null, null, sInstance);
	}

	public static PaymentJoy getInstance(PaymentCb cb) {
		// Each call replaces the callback, so results of charges already under way reach the
		// newest one.
		sInstance.mCb = cb;
		return sInstance;
	}

	public static PaymentInnerCb getInnerCb() {
		return sInstance;
	}

	public void startCharge(PaymentParam param) {
		// Puts "00" before the decimal id: 5 becomes "005" and 12 becomes "0012". The same code
		// goes as price and vPrice, and the bare id "5" goes as charge index.
		String chargeCode = "00" + param.priceID;
		mAdapter.Pay(chargeCode, chargeCode, String.valueOf(param.priceID));
	}

	@Override
	public void PaymentInnerResult(int flag, String[] rtnParam) {
		mCb.PaymentResult(flag, rtnParam);
	}

	public void preExitGame(Activity activity, final Runnable exitGame) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.msg_title))
				.setMessage(activity.getString(R.string.msg_content))
				.setPositiveButton(activity.getString(R.string.ok_button),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the positive button exits; the negative one has no listener
								// and just closes the dialog.
								exitGame.run();
							}
						})
				.setNegativeButton(activity.getString(R.string.can_button), null)
				.show();
	}

	public static boolean isMusicon() {
		AudioManager am = (AudioManager) sInstance.mActivity.getSystemService(Context.AUDIO_SERVICE);
		// Vibrate and silent modes both count as music off.
		return am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public void preEntryMenu(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(R.string.more_games_url)));
		activity.startActivity(intent);
	}
}
