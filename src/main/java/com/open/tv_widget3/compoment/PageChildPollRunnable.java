/*
 * Polls from a background thread, up to 20 times 30 ms apart, for the child at config.focusCount
 * in the current page's grid. Each attempt stores it as focusedView and sets that page's index to
 * config.focusRow; once the child exists, message 0 goes to focusHandler. Any exception, such as
 * an out-of-range currentPage, ends the poll.
 */
package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

class PageChildPollRunnable implements Runnable {
    final TVPageGridView owner;

    PageChildPollRunnable(TVPageGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(30L);
                owner.focusedView = ((owner.pages.get(owner.currentPage)).gridView.getChildAt(owner.config.focusCount));
                (owner.pages.get(owner.currentPage)).index = owner.config.focusRow;
                if (owner.focusedView != null) {
                    owner.focusHandler.sendEmptyMessage(0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
