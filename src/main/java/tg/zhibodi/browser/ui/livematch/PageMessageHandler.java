/*
 * Does page building for ZiXunPager on the thread whose Looper this handler was created on, so
 * onData posts work instead of building views itself. BUILD_PAGES builds the first set of pages,
 * BUILD_MORE_PAGES appends pages for the latest batch, and RELOAD_AND_CREATE replaces the grid and
 * its labels.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

import com.open.tv_widget3.baseinterface.BaseTVPagerAdapter;

import java.util.ArrayList;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ZiXunLoadPageObject;

/**
 * 处理分页相关的消息
 * 
 */
class PageMessageHandler extends Handler {
    public static final int BUILD_PAGES = 1, BUILD_MORE_PAGES = 5,
                    RELOAD_AND_CREATE = 2;
    final ZiXunPager pager;

    PageMessageHandler(ZiXunPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BUILD_PAGES) {
            pager.buildPages();
        } else if (msg.what == BUILD_MORE_PAGES) {
            try {
                // Only the latest response's items are paginated, because onData replaces
                // pageObject on each batch; each resulting page gets its own adapter.
                Paginator<ZiXunLoadPageObject.ItemsBean> paginator = new Paginator<>(pager.pageObject.getItems());
                int ps = paginator
                                .setPageSize(pager.pagerFrame.columns * pager.pagerFrame.rows);
                ArrayList<BaseTVPagerAdapter> t = new ArrayList<BaseTVPagerAdapter>();
                for (int i = 0; i < ps; i++)
                    t.add(new ZiXunItemAdapter(pager.context, pager.pageObject.getURL(), paginator.getPageItems(i),
                                    pager.pagerFrame.itemWidth,
                                    pager.pagerFrame.itemHeight));
                pager.pageView.addAdapters(t);
                // pageGroupCount grows by the number of pages added and is compared with
                // totalPages in LoadPageListener; any exception in this branch is caught and
                // ignored.
                pager.pageGroupCount += ps;
            } catch (Exception e) {
    
            }
        } else if (msg.what == RELOAD_AND_CREATE) {
            // The old grid and page labels are removed before buildPages adds new ones.
            pager.pagerFrame.pagerFrame.removeView(pager.pageView);
            pager.pagerFrame.pagerFrame.removeView(pager.totalPagesView);
            pager.pagerFrame.pagerFrame.removeView(pager.pageNumberView);
            pager.buildPages();
        }
    }
}
