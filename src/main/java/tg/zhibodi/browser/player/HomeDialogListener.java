/*
 * Dialog button handler that leaves the player for the home screen. It picks the lighter home
 * activity on low-end devices, passes the player's video list under "VideoListInfo" and starts it
 * with a fade transition. It then dismisses the exit dialog, marks the player suspended and posts
 * message 8 to the exit handler.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.R;

class HomeDialogListener implements DialogInterface.OnClickListener
{ 
	final SystemPlayer owner;
	HomeDialogListener (SystemPlayer rplayer)
	{
		owner = rplayer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{		
		Intent intent = new Intent();
		if(BrowserUtils.isLowEndDevice())
		{
			intent.setClass(owner, HomeActivityLow.class);
		}
		else intent.setClass(owner, HomeActivity.class);
		
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("VideoListInfo", owner.videoInfo.getVideoList());		
		intent.putExtras(bundle);
		
		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.fade, R.anim.hold);
		// exitDialog is read here before it is cleared below, so the dismissal must come first.
		owner.exitDialog.dismiss();	
		owner.isSuspended = true;
		owner.exitHandler.sendEmptyMessage(8);
		owner.exitDialog = null;		
	}	
}
