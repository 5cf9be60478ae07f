/*
 * KeyNavigator for the activity's scrollView: Left and Right step currentIndex within pageViews
 * and move the viewPager, a click jumps to the page whose index is the item's text, and Down hands
 * focus to the current page when it holds items. currentIndex, pageViews, pageLoaded and viewPager
 * belong to the activity and are shared with MatchInfoFocusListener.
 */
package tg.zhibodi.browser.ui.newactivity;

import com.dodola.rocoo.Hack;
import com.open.tv_widget2.TVScrolledView;
import com.open.tv_widget2.navigation.KeyNavigator;

class MatchInfoPagerListener implements KeyNavigator {

	final Cls_Zbb_MatchInfoActivity activity;

	MatchInfoPagerListener(
			Cls_Zbb_MatchInfoActivity activity) {
		this.activity = activity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onUp(Object obj) {
		return false;
	}

	@Override
	public boolean onDown(Object obj) {
		TVScrolledView groupview = (TVScrolledView) activity.pageViews.get(activity.currentIndex);
		// Focus moves only when the page view is non-null, pageLoaded for it is not -1 and it has
		// at least one item; otherwise focus stays on scrollView.
		if (groupview != null && activity.pageLoaded[activity.currentIndex] != -1
				&& groupview.getItemCount() > 0) {
			activity.scrollView.leaveFocus(null);
			groupview.enterFocus(null);
		}
		return false;
	}

	@Override
	public boolean onRight(Object obj) {
		activity.currentIndex++;
		// Clamped at the last page, e.g. with 3 pages index 2 plus one becomes 3 and is reset to
		// 2; the page is still loaded again.
		if (activity.currentIndex >= activity.pageViews.size())
			activity.currentIndex = activity.pageViews.size() - 1;
		activity.viewPager.setCurrentItem(activity.currentIndex);
		TVScrolledView groupview = (TVScrolledView) activity.pageViews.get(activity.currentIndex);
		groupview.setScrollPosition(activity.currentIndex);
		activity.loadGroupPage();
		return false;
	}

	@Override
	public boolean onLeft(Object obj) {
		activity.currentIndex--;
		// Clamped at 0; unlike onRight, loadGroupPage is not called.
		if (activity.currentIndex < 0)
			activity.currentIndex = 0;
		activity.viewPager.setCurrentItem(activity.currentIndex);
		return false;
	}

	@Override
	public boolean onItemSelected(Object obj) {
		return false;
	}

	@Override
	public boolean onItemClick(Object obj) {
		// The clicked item's text becomes the page index without a range check.
		activity.currentIndex = Integer.parseInt(obj.toString());
		activity.viewPager.setCurrentItem(activity.currentIndex);
		activity.loadGroupPage();
		return false;
	}
}
