/*
 * Handles the delayed message that FocusDelayRunnable sends after focus returns to the list,
 * calling focusIndicator.setState(0) for the remembered view. If selectPending is set, the message
 * is used up by clearing the flag and nothing else happens.
 */
package com.open.tv_widget3.compoment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dodola.rocoo.Hack;

/**
 * 聚焦处理器
 */
class FocusClearHandler extends Handler {
    /**
     * The list whose flags and views this handler reads and writes; VerticalFocusListener and
     * VerticalItemSelectedListener change the same flags.
     */
    final TVVeriticalListView2 owner;

    FocusClearHandler(TVVeriticalListView2 listView) {
        owner = listView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {


        if (this.owner.selectPending) {
            this.owner.selectPending = false;
        } else {
            Log.e("ExceptionFocusCler", "aaa");
            // The indicator moves only after SelectionHandler has set pendingFocus.
            if ((this.owner.focusedView != null) && (this.owner.pendingFocus)) {
                Log.e("ExceptionFocusCler", "aaa");
                this.owner.downView = this.owner.focusedView;
                this.owner.focusIndicator.setState(0);
            }
        }
    }
}
