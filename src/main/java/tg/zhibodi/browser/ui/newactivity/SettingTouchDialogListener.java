/*
 * Touch counterpart of SettingKeyListener. When a touch on a settings option is released, index 0
 * creates an AppUpdater for the release build ("0") and index 1 for the test build ("1"). Each
 * uses the channel id and the version code and URL stored on the settings screen, while down and
 * move events do nothing.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.MotionEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.update.AppUpdater;

import tg.zhibodi.browser.utils.BrowserUtils;

class SettingTouchDialogListener implements View.OnTouchListener {
	final Cls_Settings  potentialSettings ;
	private int index;

	public SettingTouchDialogListener(Cls_Settings setting, int index) {
		this.potentialSettings = setting;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			if (index == 0) {// 全局更新
				 new AppUpdater(potentialSettings, BrowserUtils.getChannelId(),  potentialSettings.latestVersionCode, "0",  potentialSettings.latestUrl);
			} else if (index == 1) {// 测试版更新
				
			      new AppUpdater(potentialSettings, BrowserUtils.getChannelId(),  potentialSettings.testVersionCode, "1",  potentialSettings.testUrl);
			}
			break;

		}

		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
