/*
 * Holds one page's GridView with the item index that the page listeners update and the item count,
 * and answers row and column edge tests using the owning view's config.columns. isLastColumn also
 * treats the final item as a column end, so a short last row ends there: with 4 columns and 10
 * items, index 9 counts as last column although 9 % 4 is 1.
 */
package com.open.tv_widget3.compoment;

import android.widget.GridView;

import com.dodola.rocoo.Hack;

 class GridItemPosition {
    public GridView gridView;
    public int index;
    public int itemCount;
    final TVPageGridView owner;

    public GridItemPosition(TVPageGridView view, GridView gridView, int index, int itemCount) {
        owner = view;
        this.index = index;
        this.gridView = gridView;
        this.itemCount = itemCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Assumes columns > 0 and 0 <= index < itemCount. For example, with 4 columns and 10 items,
     * index 6 is in the last row (6 >= 10 - 4).
     */
    public boolean isFirstRow() {
        return index < owner.config.columns;
    }

    public boolean isLastRow() {
        return index >= itemCount - owner.config.columns;
    }

    public boolean isFirstColumn() {
        return index % owner.config.columns == 0;
    }

    public boolean isLastColumn() {
        return (index % owner.config.columns == owner.config.columns - 1) || (index == itemCount - 1);
    }
}
