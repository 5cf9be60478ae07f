/*
 * Key counterpart of SettingsClickListener2: the key-up (action 1) of Enter or D-pad center opens
 * Cls_Settings. It returns false even then, so the view still receives the event.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class SettingsKeyListener2 implements View.OnKeyListener {

	final HomeActivityLow activity;

	SettingsKeyListener2(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == 1 && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			Intent i = new Intent(activity, Cls_Settings.class);
			activity.startActivity(i);
		}
		return false;
	}

}
