/*
 * Runs the deferred build for a VideoTabController on the thread that created it. Message 0 builds
 * the tab list and then the pager, in that order because the pager uses the count and index that
 * buildList sets.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

/**
 * 主线程Handler：处理UI更新消息
 */
class VideoTabHandler extends Handler {
    final VideoTabController tabController;

    VideoTabHandler(VideoTabController videoTabController) {
        this.tabController = videoTabController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 处理构建列表和分页的界面更新
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            tabController.buildList();
            tabController.buildPager();
        }
    }
}
