/*
 * Dialog button listener that first switches the notice setting off and then starts playback of
 * the home activity's current video URL, reached through the handler it is built with.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.AppSettings;

class FullscreenNoPromptListener implements
		android.content.DialogInterface.OnClickListener {

	final HomeMessageHandler handler;

	FullscreenNoPromptListener(HomeMessageHandler homemessagehandler) {
		this.handler = homemessagehandler;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int j) {
		// Written before the player call, so the setting is changed even if the StartPlayer line
		// that follows throws.
		AppSettings.getInstance().setNoticeInfo(false);
		handler.activity.webView.wvc.StartPlayer(handler.activity.webView.wvc.getCv().GetVideoInfo()
				.GetCurrVideoUrl());
	}
}
