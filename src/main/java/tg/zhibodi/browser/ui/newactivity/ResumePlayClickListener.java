/*
 * Calls StartPlayer with the current video URL. The URL is read from the web view's video info at
 * click time, not when the listener is built.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

/**
 * Plays the current video
 */
class ResumePlayClickListener implements DialogInterface.OnClickListener {

	final VideoPromptHandler owner;

	ResumePlayClickListener(VideoPromptHandler handler) {
		this.owner = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.currentWebView.wvc.StartPlayer(owner.activity.currentWebView.wvc
				.getCv().GetVideoInfo().GetCurrVideoUrl());
	}
}
