/*
 * Refreshes the focus target after a page update: it takes the child at selectedPosition in the
 * current page's grid as focusedView and calls focusIndicator.setState(0). Both paths after the
 * resetOnExit check do the same work, so config.focusColumn does not change the result.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class PageGridUpdateHandler extends Handler {
    final TVPageGridView owner;

    PageGridUpdateHandler(TVPageGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message takes the default branch, so msg.what has no effect here. A pending
        // resetOnExit swallows one message.
        switch (msg.what) {
            default:
                if (owner.resetOnExit) {
                    owner.resetOnExit = false;
                    return;
                }
                if (owner.config.focusColumn == 0) {
                    // getChildAt returns null for an index outside the current children, so an
                    // out-of-range selectedPosition leaves focusedView null.
                    owner.focusedView = ((owner.pages.get(owner.currentPage)).gridView.getChildAt(owner.selectedPosition));
                    owner.focusIndicator.setState(0);
                    return;
                }
        }
        owner.focusedView = ((owner.pages.get(owner.currentPage)).gridView.getChildAt(owner.selectedPosition));
        owner.focusIndicator.setState(0);
    }
}
