/*
 * Fetches the update JSON from the configured update URL on a worker thread and saves it with
 * AppUpdater.saveVersionInfo and SettingStore. It also sets the static remote version codes, marks
 * the app initialized and refreshes focus on the main activity. It then compares the reply's
 * verCode with the local version code. When "open" is 1 and the remote code is higher, it sets the
 * owner's downloadUrl and apkName and posts 0x1 to updateHandler to show the prompt.
 */
package com.open.tv_widget.update;

import android.os.Message;

import com.dodola.rocoo.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_Main2Activity;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.SettingStore;

import com.open.tv_widget.launcher.HttpFetcher;
import com.open.tv_widget.launcher.UpdateConfig;

class VersionCheckTask implements Runnable {
	final AppUpdater owner;

	VersionCheckTask(AppUpdater owner) {
		this.owner = owner;
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		String url = "";
		String result = "";
		// The parameters are appended straight onto updateUrl, so that string must already end in
		// "?" or "&".
		String test = UpdateConfig.getInstance().updateUrl + "t=0" + "&qudao=" + AppInfo.getChannel();
		result = HttpFetcher.fetchUrl(test, "", null, "gbk", 2);
		// A null reply ends the check; an empty reply skips everything below.
		if (result == null) {
			return;
		}
		if (result.compareToIgnoreCase("") != 0) {
			int open = -1;
			JSONObject jsonObject = null;
			int ver1 = -1;
			try {
				jsonObject = new JSONObject(result);

				// getInt and getString throw JSONException when a key is missing, so the steps
				// after the failing key are skipped.
				open = jsonObject.getInt("open");
				ver1 = jsonObject.getInt("verCode");
				url = jsonObject.getString("url");
				owner.updateDoc = jsonObject.getString("doc");

				owner.saveVersionInfo(jsonObject);
				AppUpdater.remoteVersionCode = jsonObject.getInt("verCode");
				AppUpdater.remoteVersionCodeCs = jsonObject.getInt("verCode_cs");
				SettingStore.saveInt(owner.context, "varCode", AppUpdater.remoteVersionCode);

				SettingStore.saveInt(owner.context, "varCode_cs", AppUpdater.remoteVersionCodeCs);

				BrowserApp.getInstance().initialized = true;

				// owner.context must be a ClsZbd_Main2Activity; for any other type the cast throws
				// ClassCastException, which is not caught here.
				ClsZbd_Main2Activity homeact = (ClsZbd_Main2Activity) owner.context;
				if (homeact != null) {
					homeact.refreshFocus();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				return;
			}

			// values read before a parse error are still used here
			if ((jsonObject != null) && (url.compareToIgnoreCase("") != 0) && (open != -1)) {
				int localCode = AppInfo.getVersionCode();
				AppUpdater.localVersionCode = AppInfo.getVersionCode();
				AppInfo.getVersionName();

				// Example: open 1, local code 10 and remote code 12 posts the prompt; a local code
				// of 12 or more, or open 0, posts nothing.
				if ((open == 1) && (localCode < ver1)) {
					owner.downloadUrl = url;
					String[] array = url.split("\\/");
					if (array.length != 0) {
						AppUpdater.apkName = array[array.length - 1];
					}
					Message msg = new Message();
					msg.what = 0x1;
					owner.updateHandler.sendMessage(msg);
				}
			}
		}
	}
}
