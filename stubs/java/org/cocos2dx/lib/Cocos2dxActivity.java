/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is outside code. It holds only what
 * MaLiv2 uses: onCreate sets the view of onCreateView() as the content, and getContext() returns
 * the activity that was created last. No GL rendering or native engine runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	public static Context getContext() {
		return sContext;
	}
}
