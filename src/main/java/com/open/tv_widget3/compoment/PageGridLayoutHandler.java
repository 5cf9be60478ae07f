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
        // config.focusRow is used here as a page index. pages.get throws if it is out of
        // range.
        if (owner.config.focusColumn == 0) {
            owner.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            owner.pages.get(owner.config.focusRow).gridView.requestFocus();
        }
        // The indicator moves for the configured mode in every case.
        owner.focusIndicator.setState(owner.config.focusColumn);
    }
}
