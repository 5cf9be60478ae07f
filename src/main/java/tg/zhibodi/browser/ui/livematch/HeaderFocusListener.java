/*
 * Keeps an ItemAdapter's focused index in step with its list's focus indicator. On show it reads
 * the focused position and view from the list's left-extra pair and reports a changed focus. On
 * blur it reports the unfocus and resets the index to -1.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

class HeaderFocusListener implements StateListener {
	final ItemAdapter adapter;

	HeaderFocusListener(ItemAdapter itemAdapter) {
		adapter = itemAdapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onShow() {
		Pair pos = (Pair) adapter.listView.getLeftExtra();
		View focusView = (View) pos.second;
		int position = ((Integer) pos.first).intValue();
		// Reappearing on the same position skips the callback, so onItemFocused runs once per
		// change of position.
		if (adapter.focusedIndex != position) {
			adapter.onItemFocused(focusView, position);
		}
		adapter.focusedIndex = position;
		return false;
	}

	@Override
	public boolean onHide() {
		return false;
	}

	@Override
	public boolean onFocus() {
		return false;
	}

	@Override
	public boolean onBlur() {
		Pair pos = (Pair) adapter.listView.getLeftExtra();
		int position = ((Integer) pos.first).intValue();
		View focusView = (View) pos.second;
		adapter.onItemUnfocused(focusView, position);
		adapter.focusedIndex = -1;
		return false;
	}
}
