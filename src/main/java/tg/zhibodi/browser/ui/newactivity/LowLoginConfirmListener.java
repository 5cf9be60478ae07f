/*
 * Confirm handler for the HomeActivityLow login dialog built by LowLoginDialogRunnable. It reads
 * etLoginName and etPwd, saves or clears the save-login flag, dismisses the dialog and injects a
 * login script into currentWebView. The stored keys are the ones LowLoginDialogRunnable reads back
 * to prefill the form.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;
import tg.zhibodi.browser.utils.SettingStore;

class LowLoginConfirmListener implements DialogInterface.OnClickListener {
	
	final View dialogView;
	final LowLoginDialogRunnable owner;
	
	LowLoginConfirmListener(LowLoginDialogRunnable paramowner,View paramdialogView) {
		owner = paramowner;
		dialogView = paramdialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{
			EditText etName = (EditText)dialogView.findViewById(R.id.etLoginName);
			EditText etPsw = (EditText)dialogView.findViewById(R.id.etPwd);
			String name = etName.getText().toString();
			String psw = etPsw.getText().toString();
			
			CheckBox cbBox = (CheckBox)dialogView.findViewById(R.id.cbSave);
			// When checked, this stores name, password and flag 1. When unchecked, it writes only
			// flag 0, so the old name and password stay stored but are no longer prefilled.
			if(cbBox.isChecked()){
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autologinname", name);
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autologinpassword", psw);
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autosavelogininfo", "1");
			}else{
				SettingStore.saveString(BrowserApp.getInstance().getApplicationContext(), "autosavelogininfo", "0");
			}
			
			dialog.dismiss();
			
			if(owner.activity.pendingUrl.contains("ssports"))
			{
				String fun = WebViewExtraInfo.GetSsportsLogin(name, psw);
				owner.activity.currentWebView.loadUrl("javascript:"+fun);
			}else if(LoginDialogConfirmListener.isLeSite(owner.activity.pendingUrl))
			{
				String fun = WebViewExtraInfo.GetLeVipLogin(name, psw);
				owner.activity.currentWebView.loadUrl("javascript:"+fun);
			
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
