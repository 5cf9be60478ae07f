/*
 * Data for one GridItemView tile: its layout type, the full image URL and the source ItemObject.
 * ItemStore sets the type to 2, which layoutItems places as a column.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject.ItemObject;

class ItemInfo {
    final GridItemView parent;
    long type = 0L;
    String imageUrl = "";
    ItemObject item = null;

    ItemInfo(GridItemView gridItemView) {
        this.parent = gridItemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
