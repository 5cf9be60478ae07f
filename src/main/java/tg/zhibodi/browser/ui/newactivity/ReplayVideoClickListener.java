/*
 * Restarts playback through the web view's controller, using the URL its video info reports as
 * current. The dialog and the settings are left untouched.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

/**
 * Plays the current video
 */
class ReplayVideoClickListener implements DialogInterface.OnClickListener {

	final VideoPromptHandler owner;

	ReplayVideoClickListener(VideoPromptHandler handler) {
		this.owner = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.currentWebView.wvc.StartPlayer(owner.activity.currentWebView.wvc
				.getCv().GetVideoInfo().GetCurrVideoUrl());
	}
}
