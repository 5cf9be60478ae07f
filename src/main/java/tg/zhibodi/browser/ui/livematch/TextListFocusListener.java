/*
 * Moves the category list's highlight. On show it highlights the new row, blanks the text of the
 * real row beneath the indicator and restores the previously blanked row. On blur it unhighlights
 * and resets focusedPosition to -1.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

class TextListFocusListener implements StateListener {
	final TextListAdapter adapter;

	TextListFocusListener(TextListAdapter textListAdapter) {
		adapter = textListAdapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onShow() {
		TextItemHolder holder = null;
		Pair pos = (Pair) adapter.list.getLeftExtra();
		View view = (View) pos.second;
		int position = ((Integer) pos.first).intValue();
		if (adapter.focusedPosition != position && view != null) {
			adapter.highlightItem(view, position);
		}

		try {
			// A fresh holder wraps the focused view; with a null view the exception is swallowed
			// and holder stays null.
			holder = TextListAdapter.holderFor(adapter, view);
			holder.title.setText("");
		} catch (Exception e) {
		}
		// For example, moving from row 2 to row 3 rewrites row 2's text before the position and
		// holder switch to row 3.
		if (adapter.focusedPosition != position) {
			adapter.updateCurrentText();
		}

		adapter.focusedPosition = position;
		adapter.currentHolder = holder;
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
		Pair pos = (Pair) adapter.list.getLeftExtra();
		int position = ((Integer) pos.first).intValue();
		View view = (View) pos.second;
		if (view != null) {
			adapter.unhighlightItem(view, position);
		}
		adapter.focusedPosition = -1;
		return false;
	}
}
