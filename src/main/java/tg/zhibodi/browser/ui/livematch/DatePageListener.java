/*
 * Creates or reloads the date page behind each pager position of a DateTabController when the
 * pager changes page. onPageSelected parses the page index from the event object. An empty slot in
 * the controller's pageItems goes to createPage, and a filled slot is paused and reloaded with
 * null arguments. For page type 0, createPage reads the date's time text at that index from the
 * controller's header, builds a RealUpdateView, shows the loading view and starts loading for that
 * time. Exceptions during selection are swallowed, so bad data leaves the page as it was.
 */
package tg.zhibodi.browser.ui.livematch;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.viewpagercomponent.OnPageSelectedListener;

import tg.zhibodi.browser.ui.newactivity.ClsZbd_NewMatchActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

/**
 * ViewPager页面切换监听器：负责创建/切换子页面
 */
class DatePageListener implements OnPageSelectedListener {
    /**
     * Controller whose pager, header, list, page type and pageItems array this listener reads and
     * fills.
     */
    final DateTabController tabController;

    DatePageListener(DateTabController dateTabController) {
        this.tabController = dateTabController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面选中事件：加载对应日期的比赛列表
     */
    @Override
    public void onPageSelected(Object obj) {
        // The event object's text is taken as the page index, e.g. "3" selects slot 3; non-numeric
        // text throws before the try is reached.
        int index = Integer.parseInt(obj.toString());
        try {
            // 若页面未创建则新建，否则切换
            if (this.tabController.pageItems[index] == null) {
                createPage(index);
            } else {
                this.tabController.pageItems[index].pause();
                this.tabController.pageItems[index].load(null, null, null);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 创建新页面（根据日期时间戳）
     * @param index 页面索引
     */
    private synchronized void createPage(int index) {
        BaseTVPagerViewFrame pagerFrame = this.tabController.pager.getPageFrame(index);
        // Points the new page frame's first end item back at the controller's left date list.
        pagerFrame.endItems[0] = this.tabController.verticalList;
        String date;
        try {
            // 获取对应索引的日期时间戳
            date = this.tabController.header.getDate().get(index).getTime();
        } catch (Exception e) {
            // A null header or an index past the date list ends creation with the slot still null,
            // so the next selection of this page tries again.
            return;
        }
        // 若类型为日期页且时间戳有效，则创建RealUpdateView
        if (this.tabController.pageType == 0 && !date.equalsIgnoreCase("")) {
            // The slot is filled before showLoading and load run, so if either throws, the
            // exception reaches onPageSelected's catch and later selections take the
            // pause-and-reload path.
            this.tabController.pageItems[index] = new RealUpdateView();
            if (index == this.tabController.selectedIndex) {
                // Each page id joins the prefix and index, e.g. prefix "0" and index 3 give "0-3".
                this.tabController.pageItems[index].init(this.tabController.context, pagerFrame,
                        this.tabController.idPrefix + "-" + index, -1, false);
            } else {
                this.tabController.pageItems[index].init(this.tabController.context, pagerFrame,
                        this.tabController.idPrefix + "-" + index, -1, false);
            }
            // The controller's context must be a ClsZbd_NewMatchActivity, since its content frame
            // and loading view are read through this cast.
            BrowserUtils.showLoading(this.tabController.context,
                    ((ClsZbd_NewMatchActivity)this.tabController.context).contentFrame,
                    ((ClsZbd_NewMatchActivity)this.tabController.context).loadingView);
            this.tabController.pageItems[index].load(this.tabController.requestType, date, null);
            this.tabController.pager.notifyPageCreated();
        }
    }
}
