/*
 * One flattened entry of ItemLayoutManager's grouped data: the group and position it came from,
 * the group's layout type, the full image URL and the source object.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.UpItemObject;

class GroupItemInfo {
    final ItemLayoutManager parent;
    int groupIndex = 0;
    int itemIndex = 0;
    long layoutType = 0L;
    String imageUrl = "";
    UpItemObject item = null;

    GroupItemInfo(ItemLayoutManager ownerView) {
        this.parent = ownerView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
