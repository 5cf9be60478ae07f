/*
 * Builds and shows the login dialog from the login_dialog layout, filling the user name and
 * password fields from SettingStore when the autosavelogininfo setting is "1". The cancel button
 * gets LoginDialogCancelListener and the confirm button LoginDialogConfirmListener, which also
 * receives the inflated view so it can read the fields. run() inflates views and shows a dialog,
 * so it must execute on the UI thread.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.utils.SettingStore;
import tg.zhibodi.browser.R;

class LoginDialogRunnable implements Runnable {

	final HomeActivity activity;

	LoginDialogRunnable(HomeActivity activity) {
		this.activity = activity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.login_dialog, null);
		CheckBox checkbox = (CheckBox) view
				.findViewById(R.id.checkBox);
		String s = SettingStore.getString(BrowserApp.getInstance()
				.getApplicationContext(), "autosavelogininfo", "0");
		// Compared ignoring case; the default "0" or any other value leaves the box as the layout
		// set it.
		if (s.equalsIgnoreCase("1"))
			checkbox.setChecked(true);
		// Fields are filled only when the box is checked; missing stored values become empty
		// strings.
		if (checkbox.isChecked()) {
			String s1 = SettingStore.getString(BrowserApp
					.getInstance().getApplicationContext(),
					"autologinname", "");
			String s2 = SettingStore.getString(BrowserApp
					.getInstance().getApplicationContext(),
					"autologinpassword", "");
			EditText edittext = (EditText) view
					.findViewById(R.id.editTextUserName);
			EditText edittext1 = (EditText) view
					.findViewById(R.id.editTextPassword);
			edittext.setText(s1);
			edittext1.setText(s2);
		}
		new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getString(R.string.denglu))
				.setView(view)
				.setNegativeButton(
						activity.getResources().getString(R.string.quxiao),
						new LoginDialogCancelListener(this))
				.setPositiveButton(
						activity.getResources().getString(R.string.zhixing),
						new LoginDialogConfirmListener(this, view))
				.show();
	}

}
