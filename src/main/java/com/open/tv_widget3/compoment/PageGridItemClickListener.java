/*
 * Handles clicks in one page's grid of a TVPageGridView, where position is the page number.
 */
package com.open.tv_widget3.compoment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

 class PageGridItemClickListener implements AdapterView.OnItemClickListener {
    final TVPageGridView owner;
    private int position;

    public PageGridItemClickListener(TVPageGridView pgInt, int position) {
        owner = pgInt;
        this.position = 0;

        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long l) {
        Log.e("onItemClick", "onItemClick");
        // Ignored while disabled or while pending is set.
        if ((owner.enabled) && (!owner.pending)) {

            // Converts the page-local item to an overall index, page * rows * columns +
            // itemPosition; for example, page 2 with 3 rows, 4 columns and item 5 gives 2 * 12 + 5
            // = 29.
            owner.keyListener.onKeyOk((this.position * owner.config.rows * owner.config.columns + itemPosition));
            (owner.pages.get(this.position)).index = itemPosition;
            owner.focusedView = view;
            owner.focusIndicator.setState(0);

        }
    }
}
