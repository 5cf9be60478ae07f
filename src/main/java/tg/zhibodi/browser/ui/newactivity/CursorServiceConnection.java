/*
 * Links HomeActivityLow to the mouse service: on connect it stores the service taken from the
 * MouseBinder and sets bound, and on disconnect it clears bound.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import tg.zhibodi.browser.mouse.MouseBinder;

class CursorServiceConnection implements ServiceConnection {

	final HomeActivityLow activity;
	
	CursorServiceConnection(HomeActivityLow paramactivity) {
		activity = paramactivity;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only the flag is cleared here, so mouseService keeps its last reference and callers must
		// check bound.
		activity.bound = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Cast the IBinder and get the mouse service instance
		MouseBinder binder = (MouseBinder) service;
		activity.mouseService = binder.getService();
		Log.v("cursor x",
				Integer.toString(activity.mouseService.cursorX));
		activity.bound = true;
	}

}
