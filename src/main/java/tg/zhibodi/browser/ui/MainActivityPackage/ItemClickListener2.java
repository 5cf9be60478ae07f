/*
 * Click handler for one tile of a GridItemView. For an index inside the store, it sets the current
 * frame cell's state to 0 and passes the item's ItemObject to the owner's keyListener.onKeyOk.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.util.Log;
import android.view.View;

import com.dodola.rocoo.Hack;

class ItemClickListener2 implements View.OnClickListener {
    final GridItemView owner;
    int index = 0;

    public ItemClickListener2(GridItemView gridItemView, int index) {
        this.owner = gridItemView;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("111111", "onClick");
        // The owner's keyListener must already be set, or the click throws.
        if (this.index >= 0 && this.index < this.owner.itemStore.count) {
            this.owner.cells[this.owner.currentCell].setState(0);
            this.owner.keyListener.onKeyOk(this.owner.itemStore.items[this.index].item);
        }
    }
}
