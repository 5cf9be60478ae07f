/*
 * Dialog button handler that hides the player's exit dialog, marks the player suspended, posts
 * message 8 to its exit handler and drops the dialog reference.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
  final SystemPlayer player;

  DismissDialogListener(SystemPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onClick(DialogInterface dialog, int i)
  {
	player.exitDialog.hide();
	player.isSuspended = true;
	player.exitHandler.sendEmptyMessage(8);
	player.exitDialog = null;
  }
}
