/*
 * Shows HomeActivityLow's login dialog from view_homeactivity_login, prefilled from SettingStore
 * when the user last chose to save the login. Cancel goes to LowLoginDismissListener. Confirm goes
 * to LowLoginConfirmListener, which reads the same view and writes these settings back.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.SettingStore;

/**
 * HomeActivityLow登录对话框
 */
class LowLoginDialogRunnable implements Runnable{
	
	final HomeActivityLow activity;
	
	LowLoginDialogRunnable(HomeActivityLow paramactivity) {
		activity = paramactivity;
	}
	
	@Override
	public void run() {
		LayoutInflater factory = LayoutInflater.from(activity);
		View v = factory.inflate(R.layout.view_homeactivity_login, null);
		
		CheckBox cbBox = (CheckBox)v.findViewById(R.id.cbSave);
		// The flag defaults to 0 when never saved, so a first run leaves the box unchecked and the
		// fields empty; a stored 1, in any letter case, checks it.
		String autosave= SettingStore.getString(BrowserApp.getInstance().getApplicationContext(), "autosavelogininfo", "0");
		if(autosave.equalsIgnoreCase("1")){
			cbBox.setChecked(true);
		}
		
		if(cbBox.isChecked()){
			// A missing name or password falls back to an empty string.
			String autoname= SettingStore.getString(BrowserApp.getInstance().getApplicationContext(), "autologinname", "");
			String autopsw= SettingStore.getString(BrowserApp.getInstance().getApplicationContext(), "autologinpassword", "");
			EditText etName = (EditText)v.findViewById(R.id.etLoginName);
			EditText etPsw = (EditText)v.findViewById(R.id.etPwd);
			etName.setText(autoname);
			etPsw.setText(autopsw);
		}
		
		// run() builds views and a dialog, so it must execute on the UI thread.
		new AlertDialog.Builder(activity)
		.setTitle(activity.getResources().getString(R.string.denglu))
		.setView(v)
		.setNegativeButton(activity.getResources().getString(R.string.quxiao),
				new LowLoginDismissListener(this))
		.setPositiveButton(activity.getResources().getString(R.string.zhixing),
				new LowLoginConfirmListener(this, v)).show();	
	}
}
