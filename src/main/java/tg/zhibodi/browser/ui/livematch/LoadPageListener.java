/*
 * Requests the next batch of news items when the grid validates a new item index while fewer pages
 * are built than the server total allows.
 */
package tg.zhibodi.browser.ui.livematch;

import android.util.Log;

import com.open.tv_widget3.baseinterface.ItemValidator;
import tg.zhibodi.browser.utils.http.DataRequests;

/***加载更多数据**/
class LoadPageListener implements ItemValidator {

    final ZiXunPager pager;

    LoadPageListener(ZiXunPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean validate(Object info) {
        int index = Integer.parseInt(info.toString());
        // Example: with totalPages 5, a pageGroupCount of 4 passes and 5 stops. Repeating the last
        // triggering index never requests again, because focusIndex is updated after each request.
        if (pager.focusIndex != index && pager.pageGroupCount <= pager.totalPages - 1) {
            Log.e("error", "mIndextem" + pager.pageGroupCount + "mSumPageTem" + pager.totalPages + "加载数据。。。。。。。");
            // LOAD MORE
            DataRequests.getZiXunPage(pager.activity, pager.query, pager.type, pager.loadedCount, PAGE_COUNT, pager.channelId);
            pager.focusIndex = index;
        }
        return false;
    }
    /**
     * Items asked for per load-more request; the first load in ZiXunPager asks for 36.
     */
    private final int PAGE_COUNT = 24;
}
