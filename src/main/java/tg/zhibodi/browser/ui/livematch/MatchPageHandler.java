/*
 * Runs MatchPage.buildPage on the handler's thread when message 0 arrives from onDataLoaded.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

class MatchPageHandler extends Handler {
	final MatchPage page;

	MatchPageHandler(MatchPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			page.buildPage(); 
	}
}
