/*
 * Handles the grid's focus messages and ignores msg.what. When layoutConfig.focusColumn is 0 it
 * lets descendants take focus and requests focus for the grid, then passes focusColumn to
 * indicator.setState.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.dodola.rocoo.Hack;

class GridHandler extends Handler {
    final TVGridView owner;

    GridHandler(TVGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.layoutConfig.focusColumn == 0) {
            owner.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            owner.requestFocus();
        }
        owner.indicator.setState(owner.layoutConfig.focusColumn);
    }
}
