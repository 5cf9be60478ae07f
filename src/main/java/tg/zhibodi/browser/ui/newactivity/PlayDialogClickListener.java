/*
 * Positive-button listener for the what 22 dialog in HomeMessageHandler: it starts the player on
 * the web view's current video URL, fetched at click time through the handler's activity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class PlayDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final HomeMessageHandler handler;

	PlayDialogClickListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		// The handler checked webView only when showing the dialog; if it is null by the time of
		// the click, this line throws.
		handler.activity.webView.wvc.StartPlayer(handler.activity.webView.wvc.getCv().GetVideoInfo()
				.GetCurrVideoUrl());
	}
}
