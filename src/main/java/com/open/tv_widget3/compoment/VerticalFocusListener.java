package com.open.tv_widget3.compoment;

import android.view.View;

import com.dodola.rocoo.Hack;

class VerticalFocusListener implements View.OnFocusChangeListener {
    final TVVeriticalListView2 owner;

    VerticalFocusListener(TVVeriticalListView2 listView) {
        owner = listView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus arms selectPending so the next FocusClearHandler message is ignored.
        // Regaining focus clears it and schedules the delayed message.
        if (!hasFocus) {
            owner.focusable = true;
            owner.selectPending = true;
        } else {
            owner.focusable = false;
            owner.selectPending = false;
            new Thread(new FocusDelayRunnable(owner)).start();
        }
    }
}
