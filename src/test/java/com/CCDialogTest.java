/*
 * Each test starts a full MaLiv2 under Robolectric and takes the CCDialog it set up. It then calls
 * one method and checks the Android side effect, or for dialogs the native calls logged under
 * cocos2dcpp.
 */
package com;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.Toast;

import com.my.MaLiv2.MaLiv2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** CCDialog's methods, reached as the native game reaches them: through rtnInstance() of a running MaLiv2. */
@RunWith(RobolectricTestRunner.class)
public class CCDialogTest {
	private MaLiv2 activity;
	private CCDialog dialog;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(MaLiv2.class).setup().get();
		// The cast relies on rtnInstance handing back the CCDialog created during the activity's
		// setup.
		dialog = (CCDialog) CCDialog.rtnInstance();
	}

	/**
	 * Runs the work posted to the main looper, so assertions see the toasts, dialogs and native
	 * calls queued by the method under test.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showMessageShowsLongCentredToast() {
		dialog.showMessage("金币不足");
		idle();

		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void showDialogButtonsReachNative() {
		dialog.showDialog("提示", "是否继续？");
		idle();
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("提示", shadowOf(shown).getTitle());
		assertEquals("是否继续？", shadowOf(shown).getMessage());
		assertEquals("确定", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("取消", shown.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// Clicking OK on the first dialog and Cancel on a second must log nativeOnOK, then
		// nativeOnCancel, in that order.
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		dialog.showDialog("提示", "是否继续？");
		idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		assertEquals(asList("nativeOnOK", "nativeOnCancel"), NativeLog.calls());
	}

	@Test
	public void runVibratorVibratesForTheGivenTime() {
		dialog.runVibrator(300);
		idle();

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow vibrator records the duration asked for, in milliseconds.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void showWebStartsViewIntent() {
		dialog.showWeb("http://game.invalid/news");
		idle();

		// showWeb must start a VIEW intent whose data is the given address unchanged.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://game.invalid/news", started.getDataString());
	}
}
