/*
 * Handles remote keys for HuiKanPageController's category list. Left and right pass focus to the
 * neighbouring frame, up and down move within the list, and OK switches the pager to the chosen
 * page.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

class PageKeyListener implements KeyNavigationListener {
	final HuiKanPageController controller;

	PageKeyListener(HuiKanPageController huiKanPageController) {
		controller = huiKanPageController;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onKeyLeft(Object selection) {
		// With a scroller, left needs the scroller to step back and the end item to take focus.
		// Then every item view except the last is shown, the last is hidden, and the end item is
		// raised.
		if (controller.horzScroller != null) {
			ItemSelectListener endItem = controller.listFrame.pagerFrame.endItems[0];
			if (endItem != null && controller.horzScroller.scrollToPrevious()
					&& endItem.onItemSelected(null)) {
				if (controller.itemViews != null) {
					for (int a = 0; a < controller.itemViews.size() - 1; a++) {
						controller.itemViews.get(a).setVisibility(View.VISIBLE);
					}

					controller.itemViews
							.get(controller.itemViews.size() - 1).setVisibility(
									View.INVISIBLE);
				}
				controller.verticalList.onExit(2);
				((View) endItem).bringToFront();
			}
		} else {
			ItemSelectListener endItem = controller.listFrame.pagerFrame.endItems[0];
			if (endItem != null && endItem.onItemSelected(null)) {
				controller.verticalList.onExit(2);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyRight(Object selection) {
		ItemSelectListener startItem = controller.viewPager.getCurrentPageFrame().startItems[0];
		if (startItem != null && startItem.onItemSelected(null)) {
			controller.verticalList.onExit(2);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(Object selection) {
		boolean handled = true;

		// When the list cannot move further, the pager pages instead and the key is reported
		// unhandled.
		if (!(controller.verticalList.moveDown())) {
			controller.viewPager.pageDown();
			handled = false;
		}

		return handled;
	}

	@Override
	public boolean onKeyUp(Object selection) {
		boolean handled = true;

		if (!(controller.verticalList.moveUp())) {
			controller.viewPager.pageUp();
			handled = false;
		}

		return handled;
	}

	@Override
	public boolean onKeyOk(Object selection) {
		// The selection's string must parse as an integer page index; otherwise
		// NumberFormatException propagates.
		controller.viewPager.setCurrentPageItem(Integer
				.parseInt(selection.toString()));
		return false;
	}
}
