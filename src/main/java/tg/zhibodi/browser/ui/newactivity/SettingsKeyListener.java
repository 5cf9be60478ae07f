/*
 * Opens Cls_Settings from HomeActivity when ENTER or key code 23 is released on the attached view.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

class SettingsKeyListener implements View.OnKeyListener{
	
	final HomeActivity activity;

	SettingsKeyListener(HomeActivity paramactivity) {
		activity = paramactivity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_UP)
				&& (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 23)) {

			Intent intent = new Intent(activity,Cls_Settings.class);
			activity.startActivity(intent);

		}

		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}

}
