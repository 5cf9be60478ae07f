/*
 * KeyNavigator for the items inside the current page: Up hands focus back to the activity's
 * scrollView, Down is reported as handled, Left and Right are not, and selecting or clicking an
 * item plays the program whose index is the item object's text.
 */
package tg.zhibodi.browser.ui.newactivity;

import com.dodola.rocoo.Hack;
import com.open.tv_widget2.TVScrolledView;
import com.open.tv_widget2.navigation.KeyNavigator;

class MatchInfoFocusListener implements KeyNavigator {

	final Cls_Zbb_MatchInfoActivity activity;

	MatchInfoFocusListener(
			Cls_Zbb_MatchInfoActivity activity) {
		this.activity = activity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onUp(Object obj) {
		// scrollView gains focus before the page at currentIndex leaves it, the reverse of
		// MatchInfoPagerListener.onDown.
		activity.scrollView.enterFocus(null);
		((TVScrolledView) activity.pageViews.get(activity.currentIndex)).leaveFocus(null);
		return true;
	}

	@Override
	public boolean onDown(Object obj) {
		return true;
	}

	@Override
	public boolean onRight(Object obj) {
		return false;
	}

	@Override
	public boolean onLeft(Object obj) {
		return false;
	}

	@Override
	public boolean onItemSelected(Object obj) {
		// Selection alone starts playback; an item whose text is not a number throws
		// NumberFormatException.
		activity.playProgram(Integer.parseInt(obj.toString()));
		return false;
	}

	@Override
	public boolean onItemClick(Object obj) {
		activity.playProgram(Integer.parseInt(obj.toString()));
		return false;
	}
}
