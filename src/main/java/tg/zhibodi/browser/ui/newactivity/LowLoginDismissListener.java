/*
 * Cancel handler for the LowLoginDialogRunnable login dialog; it dismisses the dialog, saves
 * nothing and ignores any exception raised.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class LowLoginDismissListener implements DialogInterface.OnClickListener {
	
	final LowLoginDialogRunnable owner;
	
	LowLoginDismissListener(LowLoginDialogRunnable paramowner) {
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
