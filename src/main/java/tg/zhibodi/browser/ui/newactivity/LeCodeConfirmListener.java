/*
 * Handles the confirm button of the code dialog built by LoginDialogRunnable2. It reads the code
 * from the etcode field, closes the dialog and runs a site-specific login script in HomeActivity's
 * webView.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.components.WebViewExtraInfo;

class LeCodeConfirmListener implements DialogInterface.OnClickListener{

	
	final View dialogView;
	final LoginDialogRunnable2 owner;
	
	LeCodeConfirmListener(LoginDialogRunnable2 paramowner,View paramdialogView) {
		owner = paramowner;
		dialogView = paramdialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{
			EditText pwd = (EditText)dialogView.findViewById(R.id.etcode);
			String code = pwd.getText().toString();
			
			dialog.dismiss();
			
			// Both tests are substring matches checked in order, so an ssports URL wins and any
			// other URL containing le gets the Letv script; other URLs run nothing.
			if (owner.activity.currentUrl.contains("ssports")) {
				String fun = WebViewExtraInfo.GetSsportsLoginCode(code);
				owner.activity.webView.load("javascript:" + fun, null);
			} else if (owner.activity.currentUrl.contains("le")) {
				String fun = WebViewExtraInfo.GetLetvLoginCode(code);
				owner.activity.webView.load("javascript:" + fun, null);
			
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
