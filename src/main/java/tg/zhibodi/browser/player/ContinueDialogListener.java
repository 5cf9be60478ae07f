/*
 * Handles a dialog button by hiding the player's exit dialog, marking the player suspended,
 * posting message 8 to its exit handler and clearing the dialog reference.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;

class ContinueDialogListener implements DialogInterface.OnClickListener
{
	final SystemPlayer owner;
	ContinueDialogListener (SystemPlayer rplayer)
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
