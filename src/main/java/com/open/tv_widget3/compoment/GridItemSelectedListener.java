/*
 * Follows selection changes in the grid while firstFocus is clear, which GridFocusListener
 * arranges on focus gain: it records the selected position and view, calls indicator.setState(0)
 * and sets hasFocus. While firstFocus is set, selections are ignored; onNothingSelected does
 * nothing.
 */
package com.open.tv_widget3.compoment;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

 class GridItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TVGridView owner;

    GridItemSelectedListener(TVGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (!owner.firstFocus) {
            owner.currentPosition = i;
            owner.currentView = view;
            owner.indicator.setState(0);
            owner.hasFocus = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
