/*
 * Positive button of the what 23 dialog: makes the same StartPlayer call as the other play
 * listeners, with the current video URL from the web view's video info.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class TrialPlayClickListener implements
		android.content.DialogInterface.OnClickListener {

	final HomeMessageHandler handler;

	TrialPlayClickListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		// Nothing trial-specific is passed; the player gets only the URL.
		handler.activity.webView.wvc.StartPlayer(handler.activity.webView.wvc.getCv().GetVideoInfo()
				.GetCurrVideoUrl());
	}
}
