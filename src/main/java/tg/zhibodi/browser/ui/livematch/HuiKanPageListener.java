/*
 * Creates or reloads replay pages as a HuiKanPageController's pager changes pages. onPageSelected
 * parses the page index from the event object and either builds the page or pauses and reloads the
 * existing one. loadPage takes the item id at that index from the controller's header. When
 * initialIndex is 1, it builds a HuiKanPage, shows the loading view and loads it with the
 * controller's keyword and that id. Exceptions during selection are swallowed.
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
class HuiKanPageListener implements OnPageSelectedListener {
    final HuiKanPageController controller;

    HuiKanPageListener(HuiKanPageController huiKanPageController) {
        this.controller = huiKanPageController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面选中事件：加载对应页面内容
     */
    @Override
    public void onPageSelected(Object obj) {
        // Non-numeric event text throws here, before the try is reached.
        int index = Integer.parseInt(obj.toString());
        try {
            // A page is created once, when its slot is empty. A page selected again is paused and
            // reloaded with null arguments.
            if (this.controller.pageHolders[index] == null) {
                loadPage(index);
            } else {
                this.controller.pageHolders[index].pause();
                this.controller.pageHolders[index].load(null, null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载页面内容
     */
    private synchronized void loadPage(int index) {
        BaseTVPagerViewFrame pagerFrame = this.controller.viewPager.getPageFrame(index);
        // Points the new page frame's first end item back at the controller's left list.
        pagerFrame.endItems[0] = this.controller.verticalList;
        String itemId = "";
        try {
            itemId = this.controller.header.getItems().get(index).getId();
        } catch (Exception e) {
            // A missing header or an index past the item list leaves the slot null, so a later
            // selection retries.
            return;
        }
        if (!itemId.equalsIgnoreCase("")) {
            // Only initialIndex 1 creates a page; any other value leaves the slot null.
            switch (this.controller.initialIndex) {
                case 1:
                    // 创建回看视频页面
                    this.controller.pageHolders[index] = new HuiKanPage();
                    // Page ids join the category id and the index, e.g. category "5" and index 2
                    // give "5-2".
                    this.controller.pageHolders[index].init(this.controller.context, pagerFrame,
                            this.controller.categoryId + "-" + index, -1, false);
                    BrowserUtils.showLoading(this.controller.context,
                            ((ClsZbd_NewMatchActivity)this.controller.context).contentFrame,
                            ((ClsZbd_NewMatchActivity)this.controller.context).loadingView);
                    this.controller.pageHolders[index].load(this.controller.keyword, itemId, null);
                    return;
            }
        }
    }
}
