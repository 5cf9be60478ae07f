/*
 * Focus listener for one page grid, keyed by that grid's page index. Losing focus clears the
 * grid's selection and sets focusReady and suppressSelect. Gaining focus clears both flags and
 * starts a DelayedMessageTask that carries the page index.
 */
package com.open.tv_widget3.compoment;

import android.view.View;

class GridFocusListener2 implements View.OnFocusChangeListener {
    final TvPagedGridLayout owner;

    private int index;

    public GridFocusListener2(TvPagedGridLayout own,int index) {
        owner = own;
        this.index = 0;
        this.index = index;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.focusReady = true;
            owner.resetGridSelection(v);
            owner.suppressSelect = true;
        } else {
            owner.focusReady = false;
            owner.suppressSelect = false;
            Thread thread = new Thread(new DelayedMessageTask(owner,this.index));
            thread.start();
            return;
        }
    }
}
