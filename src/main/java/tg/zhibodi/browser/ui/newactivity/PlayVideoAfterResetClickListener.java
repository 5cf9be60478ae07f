/*
 * Writes false to the notice flag in the shared AppSettings instance before playback starts, so
 * later reads of that setting see false. The URL is read at click time from the current web view's
 * video info.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.open.tv_widget.launcher.AppSettings;

/**
 * Turns the notice setting off, then plays the current video
 */
class PlayVideoAfterResetClickListener implements
		DialogInterface.OnClickListener {

	final VideoPromptHandler owner;

	PlayVideoAfterResetClickListener(VideoPromptHandler handler) {
		this.owner = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		AppSettings.getInstance().setNoticeInfo(false);
		owner.activity.currentWebView.wvc.StartPlayer(owner.activity.currentWebView.wvc
				.getCv().GetVideoInfo().GetCurrVideoUrl());
	}
}
