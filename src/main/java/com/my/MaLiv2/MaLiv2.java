/*
 * Cocos2d-x activity that loads the native cocos2dcpp library, builds a GL view with a stencil
 * buffer, and passes screen-on, screen-off and user-present events from a ScreenObserver to native
 * methods, logging each first. The observer is created in onCreate and stopped in onDestroy, so
 * onDestroy depends on onCreate having set it.
 */
package com.my.MaLiv2;

import android.os.Bundle;
import android.util.Log;

import com.CCDialog;
import com.Payment;
import com.ScreenObserver;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MaLiv2 extends Cocos2dxActivity {
	
	private String TAG = "MaLiv2";
	private ScreenObserver mScreenObserver;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new CCDialog(this);
		new Payment(this);
		
		mScreenObserver= new ScreenObserver(this);

		// Forward screen state changes to the native side
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

			@Override
			public void onScreenOn() {
				doSomethingOnScreenOn();
			}

			@Override
			public void onScreenOff() {
				doSomethingOnScreenOff();
			}
			
			@Override
			public void onUserPresent() {
				
				doSomethingOnUserPresent();
			}

		});
		
	}

	public static boolean getIsScreenLocked()
	{
		return ScreenObserver.isScreenLocked(getContext());
	}

	private void doSomethingOnScreenOff()
	{
		Log.i(TAG, "Screen is off");
		nativeOnScreenOff();
	}
	private void doSomethingOnScreenOn()
	{
		Log.i(TAG, "Screen is on");
		nativeOnScreenOn();
	}
	
	private void doSomethingOnUserPresent()
	{
		Log.i(TAG, "User is Present");
		nativeOnUserPresent();
	}

	@Override
	    public Cocos2dxGLSurfaceView onCreateView() {
	    	// The config chosen below asks for RGB565 colour with no alpha, a 16-bit depth buffer
	    	// and an 8-bit stencil buffer.
	    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	    	// MaLiv2 should create stencil buffer
	    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

	    	return glSurfaceView;
	    }
	    
	    static {
	        // Runs when the class is initialized, so the native methods below are bound before any
	        // callback can reach them.
	        System.loadLibrary("cocos2dcpp");
	    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mScreenObserver.stopScreenStateUpdate();
	}
	
	private static native void nativeOnScreenOff();
	private static native void nativeOnScreenOn();
	private static native void nativeOnUserPresent();

}
