/*
 * Keeps the page number label in step with the grid: on event 1 it shows the current page counted
 * from one, so page index 0 reads "1".
 */
package tg.zhibodi.browser.ui.livematch;

import com.open.tv_widget3.baseinterface.ItemEventListener;

/**
 * 更新页码
 * 
 */
class PageNumberListener implements ItemEventListener {

    final ZiXunPager pager;

    PageNumberListener(ZiXunPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onItemEvent(final int what, final Object obj) {
        if (what == 1) {
            int value = pager.pageView.getCurrentPage() + 1;
            pager.pageNumberView.setText("" + value);
        }
        return false;
    }
}
