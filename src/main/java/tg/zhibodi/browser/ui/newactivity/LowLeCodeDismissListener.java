/*
 * Cancel handler for the LowLeCodeDialogRunnable code dialog; it dismisses the dialog and ignores
 * any exception raised while doing so.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class LowLeCodeDismissListener implements DialogInterface.OnClickListener {
	
	final LowLeCodeDialogRunnable owner;
	
	LowLeCodeDismissListener(LowLeCodeDialogRunnable paramowner) {
		owner=paramowner;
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
