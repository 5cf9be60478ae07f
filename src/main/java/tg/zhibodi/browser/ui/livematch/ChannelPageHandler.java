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
            // The old grid view is removed before the rebuild so it does not stay under the new
            // one.
            this.page.layoutConfig.pagerFrame.removeView(this.page.gridView);
            this.page.buildGrid();
        }
    }
}
