/*
 * Handles item clicks on the grid: unless it is disabled or scrolling, it moves the old
 * currentPosition into selectedPosition, records the clicked position and view, reports the
 * position to keyListener.onKeyOk and calls indicator.setState(0).
 */
package com.open.tv_widget3.compoment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final TVGridView owner;

    GridItemClickListener(TVGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.e("onItemClick", "onItemClick");
        if ((owner.enabled) && (!owner.scrolling)) {
            // Saved before currentPosition is overwritten.
            owner.selectedPosition = owner.currentPosition;
            owner.currentPosition = i;
            owner.currentView = view;
            owner.keyListener.onKeyOk(i);
            owner.indicator.setState(0);

        }
    }
}
