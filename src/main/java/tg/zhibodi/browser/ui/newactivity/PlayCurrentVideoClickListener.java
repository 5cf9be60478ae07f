/*
 * Dialog button that reads the current video URL from the web view's video info and hands it to
 * the player. The dialog itself is not dismissed here.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

/**
 * Plays currently selected video
 */
class PlayCurrentVideoClickListener implements
		DialogInterface.OnClickListener {

	final VideoPromptHandler owner;

	PlayCurrentVideoClickListener(VideoPromptHandler handler) {
		this.owner = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.currentWebView.wvc.StartPlayer(owner.activity.currentWebView.wvc
				.getCv().GetVideoInfo().GetCurrVideoUrl());
	}
}
