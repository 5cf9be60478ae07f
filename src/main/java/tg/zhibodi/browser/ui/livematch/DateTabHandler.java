/*
 * Runs the deferred build for a DateTabController. Message 0 builds the date list and then the
 * pager, in that order because the pager uses the count and index the list sets. Other messages
 * are ignored.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

/**
 * 主线程Handler：处理消息
 */
class DateTabHandler extends Handler {
    final DateTabController tabController;

    DateTabHandler(DateTabController dateTabController) {
        this.tabController = dateTabController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 接收消息并构建日期列表
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            tabController.buildList();
            tabController.buildPager();
        }
    }
}
