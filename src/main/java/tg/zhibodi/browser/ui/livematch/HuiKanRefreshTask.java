/*
 * Timer callback that posts message 3 to the page's handler, skipping the post while the page is
 * paused.
 */
package tg.zhibodi.browser.ui.livematch;

import java.util.TimerTask;

class HuiKanRefreshTask extends TimerTask {
	final HuiKanPage page;

	HuiKanRefreshTask(HuiKanPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.isPaused)
			return;
		page.handler.sendEmptyMessage(3);
	}
   
}
