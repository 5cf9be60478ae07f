/*
 * Handles the list's selection message and ignores msg.what. It focuses the list when
 * config.columns is 0, passes columns to focusIndicator.setState, updates arrowsEnabled, refreshes
 * the arrows from config.rows and extraOffset when focusedIndex is -1, and finally sets
 * pendingFocus, which FocusClearHandler needs before it moves the indicator.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.dodola.rocoo.Hack;

class SelectionHandler extends Handler {
    final TVVeriticalListView2 owner;

    SelectionHandler(TVVeriticalListView2 listView) {
        owner = listView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.config.columns == 0) {
            owner.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            owner.requestFocus();
        }
        owner.focusIndicator.setState(owner.config.columns);
        // Scrolling stays enabled only with more items than fit. For example, 8 items with
        // pageSize 6 keeps it on.
        owner.arrowsEnabled = (owner.arrowsEnabled) && (owner.itemCount > owner.config.pageSize);
        if (owner.focusedIndex == -1) {
            owner.updateArrows(owner.config.rows, owner.config.extraOffset);
        }
        owner.pendingFocus = true;
    }
}
