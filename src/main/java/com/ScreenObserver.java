/*
 * Turns three system screen broadcasts into calls on a ScreenStateListener, and answers on demand
 * whether the keyguard is locked. requestScreenStateUpdate builds a receiver that closes over the
 * listener and registers it on the stored Context. stopScreenStateUpdate unregisters that same
 * receiver, so the two are called in that order, once each.
 */
package com;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen's state: requestScreenStateUpdate hands screen on, screen off and user
 * present broadcasts to a ScreenStateListener until stopScreenStateUpdate.
 */
public class ScreenObserver {
	private Context mContext;
	private BroadcastReceiver mScreenReceiver;

	public ScreenObserver(Context context) {
		mContext = context;
	}

	public void requestScreenStateUpdate(final ScreenStateListener listener) {
		// Screen on and off broadcasts reach only receivers registered at run time, not ones
		// declared in the manifest, so the receiver is built here; its onReceive runs on the main
		// thread, and so do the listener calls.
		mScreenReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_SCREEN_ON.equals(action)) {
					listener.onScreenOn();
				} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
					listener.onScreenOff();
				} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
					listener.onUserPresent();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	public void stopScreenStateUpdate() {
		// Unregistering a receiver that is no longer registered throws IllegalArgumentException,
		// so a second stop without a new request fails.
		mContext.unregisterReceiver(mScreenReceiver);
	}

	public static boolean isScreenLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km.isKeyguardLocked();
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
