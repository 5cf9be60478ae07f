/*
 * Handles focus messages and ignores msg.what: when config.focusColumn is 0 it lets the view's
 * descendants take focus and focuses the current page's grid, then passes focusColumn to
 * focusIndicator.setState.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.dodola.rocoo.Hack;

class PageGridLayoutHandler extends Handler {
    final TVPageGridView owner;

    PageGridLayoutHandler(TVPageGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Focus goes to the current page's grid; config.focusRow is the item position on it.
        if (owner.config.focusColumn == 0) {
            owner.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            owner.pages.get(owner.currentPage).gridView.requestFocus();
        }
        owner.focusIndicator.setState(owner.config.focusColumn);
    }
}
