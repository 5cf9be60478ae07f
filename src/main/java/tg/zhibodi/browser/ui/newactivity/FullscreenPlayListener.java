/*
 * Dialog button listener that starts the player on the current video URL of the home activity's
 * web view, reached through the handler it is built with; the button index is ignored.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class FullscreenPlayListener implements
		android.content.DialogInterface.OnClickListener {

	final HomeMessageHandler handler;

	FullscreenPlayListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		// The chain is walked on each click, so the URL is the one current at click time, not when
		// the dialog was built.
		handler.activity.webView.wvc.StartPlayer(handler.activity.webView.wvc.getCv().GetVideoInfo()
				.GetCurrVideoUrl());
	}
}
