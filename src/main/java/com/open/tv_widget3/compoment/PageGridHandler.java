/*
 * Handles delayed page messages. Only what 1 acts: it shows focusIndicator unless the view is
 * exiting or has no indicator, and sets indicatorShown either way; every other value is ignored.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dodola.rocoo.Hack;

class PageGridHandler extends Handler {
    final TVPageGridView owner;

    PageGridHandler(TVPageGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if ((owner.focusIndicator != null) && (!owner.exiting)) {
                    owner.focusIndicator.setVisibility(View.VISIBLE);
                }
                owner.indicatorShown = true;
                break;
            default:
                break;
        }
    }
}
