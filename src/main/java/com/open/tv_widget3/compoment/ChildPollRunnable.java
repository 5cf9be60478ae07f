/*
 * Waits on a background thread for the list child at config.extraOffset to appear, then stores it
 * as both downView and focusedView and posts message 0 to the list's pageHandler. Each attempt
 * also sets selectedIndex to config.rows, even while the child is still missing. An interrupt
 * prints the trace and stops the poll.
 */
package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

import java.lang.ref.WeakReference;

class ChildPollRunnable implements Runnable {
    /**
     * A weak reference, so a queued poll does not keep the list alive; if the list has already
     * been collected, run does nothing.
     */
    private WeakReference<TVVeriticalListView2> viewRef;

    public ChildPollRunnable(TVVeriticalListView2 viewPosition) {
        this.viewRef = new WeakReference<>(viewPosition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        TVVeriticalListView2 view = this.viewRef.get();
        if (view != null) {
            int i = 0;
            // Polls up to 20 times, 30 ms apart (about 600 ms), until the child at extraOffset
            // exists. If it never appears, no message is sent.
            while (i < 20) {
                try {
                    Thread.sleep(30L);
                    view.downView = view.getChildAt(view.config.extraOffset);
                    view.selectedIndex = view.config.rows;
                    view.focusedView = view.downView;
                    if (view.downView != null) {
                        view.pageHandler.sendEmptyMessage(0);
                        return;
                    }
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
