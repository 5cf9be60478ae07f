/*
 * Connects HomeActivity to the mouse service: on connect the binder is cast to MouseBinder, its
 * service stored in activity.mouseService and wifiChecked set true; on disconnect only wifiChecked
 * is cleared, so mouseService keeps the old reference. HomeControlHandler drops messages until
 * mouseService is set here.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.mouse.MouseBinder;

class MouseServiceConnection implements ServiceConnection {

	final HomeActivity activity;

	MouseServiceConnection(HomeActivity activity) {
		this.activity = activity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		activity.wifiChecked = false;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		// Throws ClassCastException if the bound service returns another binder type.
		MouseBinder mousebinder = (MouseBinder) ibinder;
		activity.mouseService = mousebinder.getService();
		Log.v("cursor x", Integer.toString(activity.mouseService.cursorX));
		activity.wifiChecked = true;
	}
}
