/*
 * Negative-button handler for the LoginDialogRunnable2 code dialog; it only dismisses the dialog
 * and swallows any exception from doing so.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnClickListener {
	final LoginDialogRunnable2 owner;
	
	LoginDialogDismissListener(LoginDialogRunnable2 paramowner) {
		owner = paramowner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try
		{
			dialog.dismiss();
		}catch(Exception e)
		{

		}
	}
}
