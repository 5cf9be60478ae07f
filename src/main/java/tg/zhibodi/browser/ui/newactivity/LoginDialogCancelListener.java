/*
 * Negative-button handler for the LoginDialogRunnable login dialog; it only dismisses the dialog
 * and ignores any exception this throws.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener {

	final LoginDialogRunnable owner;
	
	LoginDialogCancelListener(LoginDialogRunnable paramowner) {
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
