/*
 * Checks what starting MaLiv2 sets up: the GL view with its colour, depth and stencil sizes, the
 * static activity and dialog references, and a screen receiver. It then checks that screen
 * broadcasts reach native code until destroy, and that the lock query follows the keyguard.
 */
package com.my.MaLiv2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.CCDialog;
import com.NativeLog;
import com.Payment;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MaLiv2Test {

	@Test
	public void gameStartsWithGlViewBridgeAndPayment() {
		MaLiv2 activity = Robolectric.buildActivity(MaLiv2.class).setup().get();

		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		// Reads GLSurfaceView's private config chooser and its size fields by reflection, so the
		// test depends on those private names.
		Object chooser = ReflectionHelpers.getField(content, "mEGLConfigChooser");
		int[] sizes = new int[6];
		String[] fields = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		for (int i = 0; i < fields.length; i++) {
			sizes[i] = (Integer) ReflectionHelpers.getField(chooser, fields[i]);
		}
		// Red, green, blue, alpha, depth, stencil: 5/6/5 colour with no alpha, a 16-bit depth
		// buffer and an 8-bit stencil.
		assertEquals("[5, 6, 5, 0, 16, 8]", java.util.Arrays.toString(sizes));
		assertSame(activity, CCDialog.actInstance);
		assertSame(CCDialog.dlgInstance, CCDialog.rtnInstance());
		assertSame(activity, Payment.actInstance);
		// A non-empty list shows that some receiver for screen-off broadcasts is registered on the
		// application.
		assertFalse(shadowOf(activity.getApplication())
				.getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
	}

	@Test
	public void screenStateReachesNativeUntilDestroyed() {
		ActivityController<MaLiv2> controller = Robolectric.buildActivity(MaLiv2.class).setup();
		Context app = controller.get().getApplication();

		// The three broadcasts must reach native code as nativeOnScreenOff, nativeOnScreenOn and
		// nativeOnUserPresent, in the order sent.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("nativeOnScreenOff", "nativeOnScreenOn", "nativeOnUserPresent"), NativeLog.calls());

		// After destroy the receiver is gone, so a further screen-off adds nothing and the count
		// stays 3.
		controller.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, NativeLog.calls().size());
	}

	@Test
	public void screenLockedFollowsKeyguard() {
		MaLiv2 activity = Robolectric.buildActivity(MaLiv2.class).setup().get();
		KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

		// getIsScreenLocked is static and reads the keyguard state afresh on each call.
		shadowOf(keyguard).setKeyguardLocked(true);
		assertTrue(MaLiv2.getIsScreenLocked());
		shadowOf(keyguard).setKeyguardLocked(false);
		assertFalse(MaLiv2.getIsScreenLocked());
	}
}
