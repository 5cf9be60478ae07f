/*
 * On message 1, compares the installed version code with the two remote version codes saved in
 * SettingStore and, if either is higher, posts AdImageRunnable to show the update badge. The
 * activity is held through a WeakReference, so a pending message does not keep a closed activity
 * alive. Messages that arrive after the activity is collected are dropped.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.update.AppUpdater;

import java.lang.ref.WeakReference;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.SettingStore;

public class VarCodeHandler extends Handler {
	WeakReference<ClsZbd_Main2Activity> activityRef;

	VarCodeHandler(ClsZbd_Main2Activity searchListActivity) {
		activityRef = new WeakReference<ClsZbd_Main2Activity>(searchListActivity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
 

	public void handleMessage(Message msg) {
		final ClsZbd_Main2Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		 
		if (msg.what == 1) {
			// The results are kept in AppUpdater's static fields, and a missing stored value reads
			// as 0. For example, installed 12 with varCode 12 and varCode_cs 13 gives 12 < 13, so
			// the badge is shown.
			AppUpdater.remoteVersionCode = SettingStore.getInt2(BrowserApp.getInstance().getApplicationContext(), "varCode", 0);
			AppUpdater.remoteVersionCodeCs  = SettingStore.getInt2(BrowserApp.getInstance().getApplicationContext(), "varCode_cs", 0);
			
			try {
				AppUpdater.localVersionCode = AppInfo.getVersionCode();
				if (AppUpdater.localVersionCode < AppUpdater.remoteVersionCodeCs || AppUpdater.localVersionCode < AppUpdater.remoteVersionCode) {
					// a newer version is available: show the update image
					activity.runOnUiThread(new AdImageRunnable(this, activity));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
 
}
