/*
 * Tracks the state of the grid's focus indicator for one MoreGridAdapter: on show it rebinds the
 * indicator to the grid's current cell, and on blur it forgets the last position.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.View;

import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

class ItemFocusListener2 implements StateListener {
	final MoreGridAdapter adapter;

	ItemFocusListener2(MoreGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onShow() {
		Pair<Integer, View> currentPosition = (Pair<Integer, View>) adapter.gridView.getCurrentPosition();
		View view = currentPosition.second;
		int position = currentPosition.first;
		adapter.bindItem(view, position);

		// onFocusChanged runs only when the position differs from the last one seen, and the -1
		// written on blur makes the next show count as a change.
		if (adapter.lastPosition != position) {
			adapter.onFocusChanged();
		}
		adapter.lastPosition = position;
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
		adapter.lastPosition = -1;
		return false;
	}
}
