/*
 * Maps remote-control keys on the tab list to focus moves and page changes for a
 * VideoTabController. Left hands focus to the first end item of the list's frame, scrolling back
 * first when a horizontal scroller is attached. Right hands focus to the current page's first
 * start item. Up and down move within the list and page the pager at its edges. OK shows the page
 * whose index is the event object.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

/**
 * 按键导航监听器：处理遥控器方向键逻辑
 */
class VideoTabKeyListener implements KeyNavigationListener {
    final VideoTabController tabController;

    VideoTabKeyListener(VideoTabController videoTabController) {
        this.tabController = videoTabController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 左键事件
     */
    @Override
    public boolean onKeyLeft(Object obj) {
        if (this.tabController.horzScroller != null) {
            // 水平滚动模式（支持横向滑动）
            ItemSelectListener nextItem = this.tabController.listFrame.pagerFrame.endItems[0];
            // Focus moves only when the list frame has an end item, scrolling back succeeds and
            // that item accepts selection, checked in that order.
            if (nextItem != null && this.tabController.horzScroller.scrollToPrevious() && nextItem.onItemSelected(null)) {
                // 除末尾外的页面设为可见
                if (this.tabController.pageViews != null) {
                    // pageViews must not be empty here, since the last index is size() - 1;
                    // INVISIBLE hides the last view but keeps its space.
                    for (int i = 0; i < this.tabController.pageViews.size() - 1; i++) {
                        this.tabController.pageViews.get(i).setVisibility(View.VISIBLE);
                    }
                    // 隐藏末尾占位视图
                    this.tabController.pageViews.get(this.tabController.pageViews.size() - 1).setVisibility(View.INVISIBLE);
                }
                // 触发选中项刷新
                this.tabController.verticalList.onExit(2);
                ((View) nextItem).bringToFront();
            }
        } else {
            // 普通模式（直接切换）
            ItemSelectListener nextItem = this.tabController.listFrame.pagerFrame.endItems[0];
            if (nextItem != null && nextItem.onItemSelected(null)) {
                this.tabController.verticalList.onExit(2);
            }
        }
        // Left is always reported as handled, even when focus did not move.
        return true;
    }

    /**
     * 右键事件：焦点移到当前分页
     */
    @Override
    public boolean onKeyRight(Object obj) {
        // Focus goes to the first start item of the page the pager currently shows.
        ItemSelectListener nextItem = this.tabController.pager.getCurrentPageFrame().startItems[0];
        if (nextItem != null && nextItem.onItemSelected(null)) {
            this.tabController.verticalList.onExit(2);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(Object obj) {
        // At the list's bottom edge the pager pages down and false is returned; otherwise the list
        // moved and true is returned.
        if (!this.tabController.verticalList.moveDown()) {
            this.tabController.pager.pageDown();
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(Object obj) {
        // At the list's top edge the pager pages up and false is returned; otherwise true.
        if (!this.tabController.verticalList.moveUp()) {
            this.tabController.pager.pageUp();
            return false;
        }
        return true;
    }

    /**
     * 确认事件：切换到对应页面
     */
    @Override
    public boolean onKeyOk(Object obj) {
        // The event object's text is the page index, e.g. "2" shows page 2, whose listener then
        // creates or reloads it.
        this.tabController.pager.setCurrentPageItem(Integer.parseInt(obj.toString()));
        return false;
    }
}
