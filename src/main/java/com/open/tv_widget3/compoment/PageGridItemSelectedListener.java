/*
 * Follows selection in one page's grid: the constructor's page number picks which entry of pages
 * gets the selected item index, and the selected view becomes focusedView before
 * focusIndicator.setState(0) is called. onNothingSelected does nothing.
 */
package com.open.tv_widget3.compoment;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

class PageGridItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TVPageGridView owner;
    private int position;

    public PageGridItemSelectedListener(TVPageGridView pgInt, int pagePosition) {
        owner = pgInt;
        position = 0;
        position = pagePosition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter position shadows the field, so this.position is the page and position is the
     * item.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignored while focus is lost. resetOnExit stops the next update message from moving the
        // indicator again.
        if (!owner.exiting) {
            (owner.pages.get(this.position)).index = position;
            owner.focusedView = view;
            owner.focusIndicator.setState(0);
            owner.resetOnExit = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
