package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the list posted from RankPanel.onData. Message 2 removes the old list view and header,
 * and moves the frame back up by the header's shift, before building a new one.
 */
class RefreshHandler extends Handler {
        final RankPanel owner;

        RefreshHandler(RankPanel panel) {
            owner = panel;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { //首次初始化
                owner.buildList();
            } else if (msg.what == 2) { //rebuild
                owner.frame.pagerFrame.removeView(owner.listView);
                owner.frame.pagerFrame.removeView(owner.header);
                owner.frame.y -= owner.frame.extraCount;
                owner.buildList();
            }
        }
    }
