/*
 * Builds the parallel views and items arrays for a GridItemView, one slot per list element. Each
 * item is typed 2 and gets the owner's url prefixed to its resource path, so that url must be set
 * before construction. release detaches the listeners that GridItemView.layoutItems installed and
 * drops both arrays.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

import java.util.List;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject.ItemObject;

class ItemStore {
    final GridItemView owner;
    public int count = 0;
    ItemView[] views = null;
    ItemInfo[] items = null;

    ItemStore(GridItemView ownerView, List itemList) {
        owner = ownerView;

        count = itemList.size();

        views = new ItemView[count];
        items = new ItemInfo[count];
        for (int i = 0; i < count; ++i) {
            views[i] = new ItemView(ownerView);
            items[i] = new ItemInfo(ownerView);
        }

        // A cast or read failure stops filling. Later slots keep type 0 and an empty URL, so
        // layoutItems skips them.
        try {
            for (int i = 0; i < itemList.size(); i++) {
                ItemObject item = (ItemObject) itemList.get(i);
                items[i].type = 2L;
                items[i].imageUrl = ownerView.url + item.getRes();
                items[i].item = item;
            }

        } catch (Exception e) {
        }

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void release() {
        if (views != null) {
            for (int i = 0, count = views.length; i < count; i++) {
                views[i].imageView.setOnKeyListener(null);
                views[i].imageView.setOnClickListener(null);
                views[i].imageView.setOnFocusChangeListener(null);
            }
        }
        views = null;
        items = null;
    }
}
