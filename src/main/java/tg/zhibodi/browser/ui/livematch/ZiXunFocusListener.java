/*
 * Marks the focused news cell by its background. On show the new cell gets the focus background,
 * the previous one loses it, and the adapter records the new holder and position. On blur the
 * background is cleared and the position reset to -1.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;
import tg.zhibodi.browser.R;

class ZiXunFocusListener implements StateListener {
	final ZiXunItemAdapter adapter;

	ZiXunFocusListener(ZiXunItemAdapter ziXunItemAdapter) {
		adapter = ziXunItemAdapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onShow() {
		View focusView;
		int position;
		Pair pos = (Pair) adapter.list.getSelectionState();
		focusView = (View) pos.second;
		position = ((Integer) pos.first).intValue();
		try {
			// Passing false for border leaves the title styling from getView untouched.
			ZiXunItemHolder holder = ZiXunItemAdapter.holderFor(adapter,
					focusView, false);
			holder.container.setBackgroundResource(R.drawable.zixun_item_focus_bg);
			// The old cell is cleared only when focus actually moved and an earlier focus was
			// recorded.
			if (adapter.focusedPosition != position
					&& adapter.focusedPosition >= 0
					&& adapter.focusedHolder != null) {
				adapter.focusedHolder.container
						.setBackgroundResource(0);
			}
			adapter.focusedHolder = holder;
			adapter.focusedPosition = position;
		} catch (Exception e) {
		}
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
		if (adapter.focusedPosition >= 0 && adapter.focusedHolder != null) {
			adapter.focusedHolder.container.setBackgroundResource(0);
		}
		adapter.focusedPosition = -1;
		return false;
	}
}
