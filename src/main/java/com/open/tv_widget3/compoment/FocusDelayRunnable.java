/*
 * Runs on its own thread, started by VerticalFocusListener when the list gains focus: waits 100
 * ms, then sends message 0 to the list's focusHandler. An interrupt skips the message.
 */
package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

class FocusDelayRunnable implements Runnable {
    final TVVeriticalListView2 owner;

    FocusDelayRunnable(TVVeriticalListView2 listView) {
        owner = listView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
            owner.focusHandler.sendEmptyMessage(0);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
