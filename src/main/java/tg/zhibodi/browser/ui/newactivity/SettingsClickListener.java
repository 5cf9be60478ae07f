/*
 * Starts the Cls_Settings activity from HomeActivity whenever the view it is attached to is
 * clicked.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	
	final HomeActivity activity;
	
	SettingsClickListener(HomeActivity paramactivity) {
		activity = paramactivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,Cls_Settings.class);
		activity.startActivity(intent);
	}
}
