/*
 * Handles a click on one tile of the strip by passing that tile's item to the layout manager's key
 * listener as an OK press.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.util.Log;
import android.view.View;

import com.dodola.rocoo.Hack;

class ItemClickListener implements View.OnClickListener {
	int index = 0;
	final ItemLayoutManager layoutManager;

	public ItemClickListener(ItemLayoutManager layoutManager, int index) {
		this.layoutManager = layoutManager;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		Log.e("111111", "onClick");
		// Indices outside 0 to count minus one are ignored. Otherwise the overlay frame at
		// currentIndex gets setState(0) before the item is passed on.
		if ((this.index >= 0) && (this.index < this.layoutManager.itemSource.count)) {
			this.layoutManager.itemViews[this.layoutManager.currentIndex].setState(0);
			this.layoutManager.keyListener.onKeyOk(this.layoutManager.itemSource.itemInfos[this.index].item);
		}
	}
}
