/*
 * Confirms the LoginDialogRunnable login dialog. It reads the user name and password fields,
 * records the save-login choice in SettingStore, dismisses the dialog and injects a login script
 * into HomeActivity's webView for ssports or Le pages. The static isLeSite host check is also used
 * by LowLoginConfirmListener.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Arrays;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;
import tg.zhibodi.browser.utils.SettingStore;

class LoginDialogConfirmListener implements DialogInterface.OnClickListener {
	
	
	final View dialogView;
	final LoginDialogRunnable owner;
	
	LoginDialogConfirmListener(LoginDialogRunnable paramowner,View paramdialogView) {
		owner = paramowner;
		dialogView = paramdialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{
			EditText etName = (EditText)dialogView.findViewById(R.id.editTextUserName);
			EditText etPsw = (EditText)dialogView.findViewById(R.id.editTextPassword);
			String name = etName.getText().toString();
			String psw = etPsw.getText().toString();
			
			CheckBox cbBox = (CheckBox)dialogView.findViewById(R.id.checkBox);
			// When the box is checked, name and password are stored with autosavelogininfo set to
			// 1; when unchecked, only that flag is reset to 0, and earlier stored values stay in
			// place.
			if(cbBox.isChecked()){
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autologinname", name);
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autologinpassword", psw);
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autosavelogininfo", "1");
			}else{
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autosavelogininfo", "0");
			}
			
			dialog.dismiss();
			
			if (owner.activity.currentUrl.contains("ssports")) {
				String fun = WebViewExtraInfo.GetSsportsLogin(name, psw);
				owner.activity.webView.load("javascript:" + fun, null);
			} else if (isLeSite(owner.activity.currentUrl)) {
				String fun = WebViewExtraInfo.GetLeVipLogin(name, psw);
				owner.activity.webView.load("javascript:" + fun, null);
			
			}
		}catch(Exception e)
		{
			// A null currentUrl lands here after the settings are saved and the dialog is
			// dismissed, so no script runs.
			e.printStackTrace();
		}
	}
	
	/** True when the page's host is a site of the le, letv or lesports domains. */
	static boolean isLeSite(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) return false;
		String[] parts = host.toLowerCase().split("\\.");
		return parts.length >= 2 && Arrays.asList("le", "letv", "lesports").contains(parts[parts.length - 2]);
	}
}
