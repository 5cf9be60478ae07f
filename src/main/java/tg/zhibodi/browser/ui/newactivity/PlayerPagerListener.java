/*
 * Builds pages on demand as the user moves through ClsZbd_BaseMatchActivity's pager. The selected
 * position is parsed as an int index into updateViews, which caches one RealUpdateView per page. A
 * cached page is paused. A missing page is created, laid out, initialised, loaded with that page's
 * date, and then reported to the pager.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.util.Log;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.layout.ListLayoutConfig;
import com.open.tv_widget3.viewpagercomponent.OnPageSelectedListener;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.RealUpdateObject.TagHeaderItemObject;
import tg.zhibodi.browser.ui.livematch.RealUpdateView;
import tg.zhibodi.browser.utils.BrowserUtils;

class PlayerPagerListener implements OnPageSelectedListener {

	final ClsZbd_BaseMatchActivity activity;

	PlayerPagerListener(ClsZbd_BaseMatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(Object position) {
		// parseInt runs outside the try, so a position whose text is not a decimal integer throws
		// to the caller.
		int currPostion = Integer.parseInt(position.toString());
		try {
			// a page that is already built is reused instead of loaded again
			if (activity.updateViews[currPostion] != null) {
				activity.updateViews[currPostion].pause();
			} else {
				loadPage(currPostion);
			}
		} catch (Exception e) {

		}
	}

	@SuppressWarnings("static-access")
	private synchronized void loadPage(int currPostion) {
		Log.e("jaizai", "" + currPostion);
		BaseTVPagerViewFrame frame = activity.matchPager.getPageFrame(currPostion);
		frame.endItems[0] = activity.dateList;
		activity.updateViews[currPostion] = new RealUpdateView();
		ListLayoutConfig config = new ListLayoutConfig(activity.context, frame,
				false, false);
		config.setLayout(7, 104, 150, 1323, 103);
		activity.updateViews[currPostion].setFrame(config);
		try {
			String dateStr = ((TagHeaderItemObject) activity.tagHeader
					.getDate().get(currPostion)).getTime();
			// Only the page at selectedDateIndex, while notToday is false, passes 300 as init's
			// fourth argument; every other page passes -1. For example, selecting index 2 while
			// selectedDateIndex is 3 passes -1.
			if (activity.selectedDateIndex == currPostion
					&& !activity.notToday) {
				activity.updateViews[currPostion].init(activity.context, frame, "0-"
						+ currPostion, 300, true);
			} else {
				activity.updateViews[currPostion].init(activity.context, frame, "0-"
						+ currPostion, -1, true);
			}
			BaseTVPagerViewFrame v = (BaseTVPagerViewFrame) activity
					.findViewById(R.id.actRealupdate_frame);
			BrowserUtils.hideLoading(activity.context, v, activity.helper);

			activity.updateViews[currPostion].load(activity.activityType, dateStr,
					null);
		} catch (Exception e) {
			// After a failure the new view stays stored in updateViews but notifyPageCreated is
			// skipped, so selecting that page again pauses it instead of rebuilding it.
			return;
		}
		activity.matchPager.notifyPageCreated();
	}

}
