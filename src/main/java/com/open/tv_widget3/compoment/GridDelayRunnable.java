/*
 * Started by GridFocusListener when the grid gains focus; on its own thread it waits 100 ms, then
 * sends message 0 to the grid's focusHandler. An interrupt drops the message.
 */
package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

class GridDelayRunnable implements Runnable {
    final TVGridView owner;

    GridDelayRunnable(TVGridView view) {
        owner = view;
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
