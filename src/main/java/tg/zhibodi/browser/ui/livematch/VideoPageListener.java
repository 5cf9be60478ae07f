/*
 * Creates or reloads the content page behind each tab when a VideoTabController's pager changes
 * page. onPageSelected parses the page index from the event object. An empty slot goes to
 * createPage, and a created page is paused and reloaded with null arguments. createPage reads the
 * tab id at that index from the controller's header and picks the page class by the controller's
 * page type: 2 builds a ZiXunPager, 3 a ChannelPage and 4 a RankPanel. Each new page is
 * initialised with the id prefix and index, shows the loading view and loads with the request type
 * and the tab id.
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
class VideoPageListener implements OnPageSelectedListener {
    final VideoTabController tabController;

    VideoPageListener(VideoTabController videoTabController) {
        this.tabController = videoTabController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面选中事件：加载对应页面内容
     * @param obj 页面索引
     */
    @Override
    public void onPageSelected(Object obj) {
        // The event object's text is the page index, e.g. "1" selects slot 1; non-numeric text
        // throws before the try is reached.
        int index = Integer.parseInt(obj.toString());
        try {
            // 若页面未创建，则新建
            if (this.tabController.pageItems[index] == null) {
                // Exceptions from creating or reloading are swallowed by the catch below, leaving
                // the page as it was.
                createPage(index);
            } else {
                // 已创建则暂停并重新加载
                this.tabController.pageItems[index].pause();
                this.tabController.pageItems[index].load(null, null, null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 创建新页面（根据页面类型）
     * @param index 页面索引
     */
    private synchronized void createPage(int index) {
        BaseTVPagerViewFrame pagerFrame = this.tabController.pager.getPageFrame(index);
        // Points the page frame's first end item back at the controller's left tab list.
        pagerFrame.endItems[0] = this.tabController.verticalList;
        String date = "";
        try {
            // Holds the tab item's id, which becomes load's second argument.
            date = this.tabController.header.getItems().get(index).getId();
        } catch (Exception e) {
            // A null header or an index past the item list leaves the slot null, so the next
            // selection retries.
            return;
        }
        // Items with an empty id get no page.
        if (!date.equalsIgnoreCase("")) {
            switch (this.tabController.pageType) {
                case 2:
                    // 创建资讯页面
                    this.tabController.pageItems[index] = new ZiXunPager();
                    // The slot is filled before showLoading and load run, so if either throws,
                    // later selections pause and reload this page instead of creating it again.
                    this.tabController.pageItems[index].init(this.tabController.context, pagerFrame,
                            this.tabController.idPrefix + "-" + index, -1, false);
                    // The controller's context must be a ClsZbd_NewMatchActivity for this cast to
                    // reach its content frame and loading view.
                    BrowserUtils.showLoading(this.tabController.context,
                            ((ClsZbd_NewMatchActivity)this.tabController.context).contentFrame,
                            ((ClsZbd_NewMatchActivity)this.tabController.context).loadingView);
                    this.tabController.pageItems[index].load(this.tabController.requestType, date, null);
                    return;
                case 3:
                    // 创建频道页面
                    this.tabController.pageItems[index] = new ChannelPage();
                    // Channel pages use the same id scheme, e.g. prefix "0" and index 2 give
                    // "0-2".
                    this.tabController.pageItems[index].init(this.tabController.context, pagerFrame,
                            this.tabController.idPrefix + "-" + index, -1, false);
                    BrowserUtils.showLoading(this.tabController.context,
                            ((ClsZbd_NewMatchActivity)this.tabController.context).contentFrame,
                            ((ClsZbd_NewMatchActivity)this.tabController.context).loadingView);
                    this.tabController.pageItems[index].load(this.tabController.requestType, date, null);
                    return;
                case 4:
                    // 创建排行榜页面
                    this.tabController.pageItems[index] = new RankPanel();
                    this.tabController.pageItems[index].init(this.tabController.context, pagerFrame,
                            this.tabController.idPrefix + "-" + index, -1, false);
                    BrowserUtils.showLoading(this.tabController.context,
                            ((ClsZbd_NewMatchActivity)this.tabController.context).contentFrame,
                            ((ClsZbd_NewMatchActivity)this.tabController.context).loadingView);
                    this.tabController.pageItems[index].load(this.tabController.requestType, date, null);
                    return;
                // Any other page type creates nothing and leaves the slot null.
                default:
                    return;
            }
        }
    }
}
