/*
 * Started by PageGridFocusListener when a page's grid gains focus: waits 100 ms on its own thread,
 * then sends pageHandler a message whose what is the page position. An interrupt drops it.
 */
package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

class PageFocusDelayRunnable implements Runnable {
    final TVPageGridView owner;
    private int position;

    public PageFocusDelayRunnable(TVPageGridView pgInt, int position) {
        owner = pgInt;
        this.position = 0;

        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
            owner.pageHandler.sendEmptyMessage(this.position);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
