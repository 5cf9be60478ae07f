/*
 * Dialog button handler that leaves the player for the home screen. It picks the low-end or
 * regular home activity, passes the current video list under "VideoListInfo" and starts it with
 * the home-back animation. It then tears down the exit dialog in the same order as
 * DismissDialogListener.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

class ExitToHomeListener implements DialogInterface.OnClickListener
{
  final SystemPlayer player;

  ExitToHomeListener(SystemPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onClick(DialogInterface dialog, int i)
  {
	Intent intent = new Intent();
	if (BrowserUtils.isLowEndDevice()) {
		intent.setClass(player, HomeActivityLow.class);
	} else {
		intent.setClass(player, HomeActivity.class);
	}
	Bundle data = new Bundle();
     data.putSerializable("VideoListInfo", player.videoInfo.getVideoList());
	intent.putExtras(data);
    player.startActivity(intent);
    // The transition override has to follow startActivity so that it applies to that launch.
    player.overridePendingTransition(R.anim.home_back_in,R.anim.home_back_out);
	player.exitDialog.hide();
	player.isSuspended = true;
	player.exitHandler.sendEmptyMessage(8);
	player.exitDialog = null;
  }
}
