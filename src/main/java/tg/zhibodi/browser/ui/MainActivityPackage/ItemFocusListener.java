/*
 * Forwards focus changes of one tile to the layout manager: gains only while previewing is set,
 * and every loss.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.View;

import com.dodola.rocoo.Hack;

class ItemFocusListener implements View.OnFocusChangeListener {
	int index = 0;
	final ItemLayoutManager layoutManager;

	public ItemFocusListener(ItemLayoutManager layoutManager, int index) {
		this.layoutManager = layoutManager;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// With previewing false no overlay appears, but a later loss still hides and shrinks a
			// frame.
			if (this.layoutManager.previewing)
				this.layoutManager.onItemFocusGained(view, this.index);
		} else
			this.layoutManager.onItemFocusLost(view);
	}
}
