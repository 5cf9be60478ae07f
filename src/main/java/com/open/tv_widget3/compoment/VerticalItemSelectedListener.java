/*
 * Follows selection while the list has focus, because VerticalFocusListener clears focusable on
 * gain: it stores the position and view, calls focusIndicator.setState(0) and sets selectPending,
 * so FocusClearHandler drops its next message instead of moving the indicator again.
 */
package com.open.tv_widget3.compoment;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

/**
 * 垂直滚动条目选中事件
 */
 class VerticalItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TVVeriticalListView2 owner;

    VerticalItemSelectedListener(TVVeriticalListView2 view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!owner.focusable) {
            owner.selectedIndex = position;
            owner.downView = view;
            owner.focusIndicator.setState(0);
            owner.selectPending = true;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
