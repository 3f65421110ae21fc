/*
 * Each test boots MaLiv2 with a chosen SIM operator and calls a static Payment entry point. It
 * then checks the cocos2dcpp log through NativeLog, or the EgamePay log, the dialog or the started
 * intent. EgamePay's answer is a static switch, so a test sets it before the call it should
 * affect.
 */
package com;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.smspay.EgamePay;

import com.my.MaLiv2.MaLiv2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Payment's methods, called as the native game calls them while MaLiv2 runs. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * The operator is set before setup() so it is in place while the activity is created and the
	 * adapter chosen.
	 */
	private MaLiv2 startGame(String simOperator) {
		ActivityController<MaLiv2> controller = Robolectric.buildActivity(MaLiv2.class);
		TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(simOperator);
		return controller.setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void billingUnpaid() {
		EgamePay.answerPaid(false);
	}

	@Test
	public void buyGoldReportsPayFailUnpaidAndPaySuccessPaid() {
		startGame("46003");
		// The first purchase is answered unpaid and logs payFail; after answerPaid(true), the
		// second logs paySuccess.
		Payment.bugGoldFromCocos2d(5);
		EgamePay.answerPaid(true);
		Payment.bugGoldFromCocos2d(5);
		idle();

		assertEquals(asList("payFail", "paySuccess"), NativeLog.calls());
	}

	@Test
	public void unlockReportsUnlockSuccessPaidAndPayFailUnpaid() {
		startGame("46003");
		// Paid first and unpaid second, so the expected order is the reverse of the gold test.
		EgamePay.answerPaid(true);
		Payment.unlockGameFromCocos2d();
		EgamePay.answerPaid(false);
		Payment.unlockGameFromCocos2d();
		idle();

		assertEquals(asList("unlockSuccess", "payFail"), NativeLog.calls());
	}

	@Test
	public void simOperatorChoosesTheAdapter() {
		// Starting the game again replaces PaymentJoy's instance, so the second purchase goes
		// through PaymentCTOut. Price id 3 becomes alias "003" in both log lines.
		startGame("46011");
		Payment.bugGoldFromCocos2d(3);
		startGame("46001");
		Payment.bugGoldFromCocos2d(3);
		idle();

		assertEquals("pay 003 for PaymentCTCallback", ShadowLog.getLogsForTag("EgamePay").get(0).msg);
		assertEquals("pay 003 for PaymentCTOutCallback", ShadowLog.getLogsForTag("EgamePay").get(1).msg);
	}

	@Test
	public void exitAsksAndOnlyOkExits() {
		startGame("46003");
		Payment.exitGameFromCocos2d();
		AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出游戏", shadowOf(asked).getTitle());
		assertEquals("确定要退出游戏吗？", shadowOf(asked).getMessage());
		// Cancel must close the dialog without any native call; only OK logs exitGameOK.
		asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(asked.isShowing());
		assertTrue(NativeLog.calls().isEmpty());

		Payment.exitGameFromCocos2d();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(asList("exitGameOK"), NativeLog.calls());
	}

	@Test
	public void musicSwitchFollowsRingerMode() {
		MaLiv2 activity = startGame("46003");
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Normal ringer mode logs musicOpen and silent mode logs musicClose.
		Payment.getGameMusicFromCocos2d();
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		Payment.getGameMusicFromCocos2d();

		assertEquals(asList("musicOpen", "musicClose"), NativeLog.calls());
	}

	@Test
	public void moreGamesOpensTheSdkPage() {
		MaLiv2 activity = startGame("46003");
		Payment.showMoreGame();

		// The started intent must carry the more_games_url string resource as its data.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(activity.getString(com.my.MaLiv2.R.string.more_games_url), started.getDataString());
	}
}
