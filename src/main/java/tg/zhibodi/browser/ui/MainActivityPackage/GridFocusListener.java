/*
 * Receives state callbacks from the grid's focus indicator. On each show it reads the focused
 * index and view from the grid's right extra, has the adapter redraw the indicator over that cell,
 * and records the index in the adapter's lastFocusIndex.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;

/**
 * 焦点监听器
 *
 */
class GridFocusListener implements StateListener {
	final GridItemAdapter adapter;

	GridFocusListener(GridItemAdapter adapter) {
		this.adapter = adapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onBlur() {
		this.adapter.lastFocusIndex = -1;
		return false;
	}

	@Override
	public boolean onFocus() {
		return false;
	}

	@Override
	public boolean onHide() {
		return false;
	}

	@Override
	public boolean onShow() {
		Pair rightExtra = (Pair) this.adapter.gridView.getRightExtra();
		View currentView = (View) rightExtra.second;
		int currentIndex = ((Integer) rightExtra.first).intValue();
		this.adapter.bindFocusedView(currentView, currentIndex);
		// onBlur sets lastFocusIndex to -1, so any non-negative index differs here and the first
		// show after a blur always calls onFocusCleared.
		if (this.adapter.lastFocusIndex != currentIndex) {
			this.adapter.onFocusCleared();
		}
		this.adapter.lastFocusIndex = currentIndex;
		return false;
	}
}
