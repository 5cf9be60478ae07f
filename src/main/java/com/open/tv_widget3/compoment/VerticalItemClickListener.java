/*
 * Handles item clicks in the vertical list while it is enabled: reports the position to
 * keyListener.onKeyOk, then stores it as selectedIndex and the view as downView and calls
 * focusIndicator.setState(0).
 */
package com.open.tv_widget3.compoment;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

/**
 * 垂直滚动条目点击事件
 */
 class VerticalItemClickListener implements AdapterView.OnItemClickListener {
    final TVVeriticalListView2 owner;

    VerticalItemClickListener(TVVeriticalListView2 view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (owner.enabled) {
            // onKeyOk runs before selectedIndex and downView are updated.
            owner.keyListener.onKeyOk(i);
            owner.selectedIndex = i;
            owner.downView = view;
            owner.focusIndicator.setState(0);

        }
    }
}
