/*
 * Starts the Cls_Settings activity from HomeActivityLow on every click, whatever view was clicked.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener2 implements View.OnClickListener {

	final HomeActivityLow activity;

	SettingsClickListener2(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, Cls_Settings.class);
		activity.startActivity(i);
	}
}
