/*
 * Tracks focus on the grid. On loss it sets firstFocus, which makes GridItemSelectedListener
 * ignore selections, and calls onFocusLost; on gain it clears firstFocus and starts a
 * GridDelayRunnable thread so focusHandler receives a message 100 ms later.
 */
package com.open.tv_widget3.compoment;

import android.view.View;

import com.dodola.rocoo.Hack;

class GridFocusListener implements View.OnFocusChangeListener {
    final TVGridView owner;

    GridFocusListener(TVGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View currentView, boolean hasFoucs) {
        if (!hasFoucs) {
            owner.firstFocus = true;
            owner.onFocusLost(currentView);
            owner.hasFocus = true;
        } else {
            owner.firstFocus = false;
            owner.hasFocus = false;
            new Thread(new GridDelayRunnable(owner)).start();
        }
    }
}
