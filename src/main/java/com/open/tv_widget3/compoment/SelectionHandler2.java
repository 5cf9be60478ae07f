/*
 * Handler for the message that DelayedMessageTask posts after a grid gains focus. If
 * suppressSelect is set, the message is consumed and the flag is reset. Otherwise the child at
 * selectedIndex on the current page is stored as focusedView, and the indicator state is set to 0.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;

class SelectionHandler2 extends Handler {
    final TvPagedGridLayout owner;

    SelectionHandler2(TvPagedGridLayout own) {
        owner = own;
    }

    @Override
    public void handleMessage(Message msg) {
        int index = msg.what;
        if (owner.suppressSelect) {
            owner.suppressSelect = false;
        } else {
            if (owner.layoutConfig.focusColumn == 0) {
                owner.focusedView = owner.pageGrids.get(owner.currentPage).gridView
                        .getChildAt(owner.selectedIndex);
                owner.pageIndicator.setState(0);
            } else {
                owner.focusedView = owner.pageGrids.get(owner.currentPage).gridView
                        .getChildAt(owner.selectedIndex);
                owner.pageIndicator.setState(0);
            }
        }
    }
}
