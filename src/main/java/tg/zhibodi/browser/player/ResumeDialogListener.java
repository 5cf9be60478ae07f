/*
 * Dialog handler with the same effect as the continue handler: it hides the exit dialog, suspends
 * the player, posts message 8 to the exit handler and drops the dialog reference.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener
{
	final SystemPlayer owner;
	ResumeDialogListener (SystemPlayer rplayer)
	{
		owner = rplayer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.exitDialog.hide();
		owner.isSuspended = true;
		owner.exitHandler.sendEmptyMessage(8);
		owner.exitDialog = null;
	}
}
