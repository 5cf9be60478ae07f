package com.open.tv_widget3.compoment;

import com.dodola.rocoo.Hack;

class GridChildPollRunnable implements Runnable {
    final TVGridView owner;

    GridChildPollRunnable(TVGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Tries 20 times, 30 ms apart, to find the child at focusCount. Any exception,
        // including an interrupt, ends the poll without sending.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(30L);
                owner.currentView = owner.getChildAt(owner.layoutConfig.focusCount);
                owner.currentPosition = owner.layoutConfig.focusRow;
                if (owner.currentView != null) {
                    owner.selectHandler.sendEmptyMessage(0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
