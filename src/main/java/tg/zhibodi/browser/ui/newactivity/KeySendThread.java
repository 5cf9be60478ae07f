/*
 * Background thread that injects a D-pad right key press into the app and then gives the settings
 * screen's first option button its selected style. Any exception is caught and logged.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.view.TextImageButton;

class KeySendThread extends Thread {
	final Cls_Settings settings;

	KeySendThread(Cls_Settings setting) {
		super();
		this.settings = setting;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void run() {
		try {
			// sendKeyDownUpSync blocks until the event is handled and may not be called on the
			// main thread, so this runs on its own thread.
			new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT); // 模拟按键
			((TextImageButton)settings.optionButtons.get(0)).applySelectedStyle();

		} catch (Exception e) {
			Log.e("error", "FixedSpeedScroller 出錯了");
		}

	};

}
