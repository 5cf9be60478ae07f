/*
 * Tracks focus on one page's grid of a TVPageGridView. Losing focus sets exiting, which makes the
 * page selection listener and PageGridHandler's visibility step hold off, and clears the grid
 * selection. Gaining focus clears exiting and resetOnExit and starts a PageFocusDelayRunnable
 * carrying the page position.
 */
package com.open.tv_widget3.compoment;

import android.view.View;

import com.dodola.rocoo.Hack;

 /**
  * One instance per page. Loss arms resetOnExit so the next update message is ignored.
  */
 class PageGridFocusListener implements View.OnFocusChangeListener {
    final TVPageGridView owner;
    private int position;

    public PageGridFocusListener(TVPageGridView view, int position) {
        this.owner = view;
        this.position = 0;

        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean foucs) {
        if (!foucs) {
            owner.exiting = true;
            owner.clearGridSelection(view);
            owner.resetOnExit = true;
        } else {
            owner.exiting = false;
            owner.resetOnExit = false;
            new Thread(new PageFocusDelayRunnable(owner, this.position)).start();
        }
    }
}
