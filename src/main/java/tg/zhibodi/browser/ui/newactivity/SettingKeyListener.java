/*
 * Starts an update check when a settings option is confirmed by key. On release of MENU, ENTER or
 * D-pad center, index 0 creates an AppUpdater for the release build ("0") and index 1 for the test
 * build ("1"). Each uses the channel id and the version code and URL held on the settings screen.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.update.AppUpdater;

import tg.zhibodi.browser.utils.BrowserUtils;

class SettingKeyListener implements View.OnKeyListener {
	final Cls_Settings settings;
	private int index;

	public SettingKeyListener(Cls_Settings my, int index) {
		this.settings = my;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				if (index == 0) {// 全局更新
					 new AppUpdater(settings, BrowserUtils.getChannelId(),
							 settings.latestVersionCode, "0",
							settings. latestUrl);
				} else if (index == 1) {// 测试版更新
					 new AppUpdater(settings, BrowserUtils.getChannelId(),
							 settings.testVersionCode, "1",
							 settings.testUrl);
				}
			}
		}
		// Returning false leaves the key unconsumed, so the view's default key handling, including
		// a click on ENTER or center, still runs.
		return false;
	}
}
