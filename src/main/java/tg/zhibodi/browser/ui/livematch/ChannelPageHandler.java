package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

/**
 * Runs ChannelPage grid builds on this handler's looper. Message 1 builds the first grid, and
 * message 2 swaps in a fresh one.
 */
class ChannelPageHandler extends Handler {

    final ChannelPage page;

    ChannelPageHandler(ChannelPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.page.buildGrid();
        } else if (msg.what == 2) {
            // The old grid view and page labels are removed before the rebuild so they do not
            // stay under the new ones.
            this.page.layoutConfig.pagerFrame.removeView(this.page.gridView);
            this.page.layoutConfig.pagerFrame.removeView(this.page.totalPageView);
            this.page.layoutConfig.pagerFrame.removeView(this.page.currentPageView);
            this.page.buildGrid();
        }
    }
}
