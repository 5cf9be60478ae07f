/*
 * For a message with what equal to 0, starts the settings screen's refreshThread runnable on a new
 * thread so the work runs off this handler's thread. Other messages are ignored.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class SettingsHandler extends Handler {
	final Cls_Settings settings;

	SettingsHandler(Cls_Settings setting) {
		super();
		this.settings = setting;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Thread thread = new Thread(settings.refreshThread);
			thread.start();
		}
	}
}
