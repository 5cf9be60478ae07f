/*
 * Hides the list's focus indicator as soon as a touch drag moves across the list. It returns false
 * for every event, so the list still handles the touch itself.
 */
package com.open.tv_widget3.compoment;

import android.view.MotionEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

 class TouchHideListener implements View.OnTouchListener {
    final TVVeriticalListView2 owner;

    TouchHideListener(TVVeriticalListView2 view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            if (owner.focusIndicator != null) {
                owner.focusIndicator.setVisibility(View.INVISIBLE);
            }

        }
        return false;
    }
}
