package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class FocusRestoreHandler extends Handler {
    final TvPagedGridLayout owner;

    FocusRestoreHandler(TvPagedGridLayout own) {
        owner = own;
    }

    @Override
    public void handleMessage(Message msg) {
        // focusColumn 0 sends focus to the grid of the current page, where focusRow is the item
        // position. The indicator state always follows focusColumn.
        if (owner.layoutConfig.focusColumn == 0) {
            owner.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            owner.pageGrids.get(owner.currentPage).gridView.requestFocus();
        }

        owner.pageIndicator.setState(owner.layoutConfig.focusColumn);
    }
}
