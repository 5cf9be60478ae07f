/*
 * Handles remote keys for ZiXunPager's news grid. Up and down page the grid and keep the 1-based
 * page label current. Left at the start edge hands focus to the frame's end item, and OK opens the
 * selected item according to its url.
 */
package tg.zhibodi.browser.ui.livematch;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.launcher.VideoLauncher;
import com.open.tv_widget3.baseinterface.ItemSelectListener;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.VodioGroup.ZiXunLoadPageObject;
import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_MatchInfoActivity;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.http.DataRequests;

class ZiXunKeyListener implements KeyNavigationListener {
	final ZiXunPager pager;

	ZiXunKeyListener(ZiXunPager ziXunPager) {
		pager = ziXunPager;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onKeyDown(Object selection) {
		int state = pager.pageView.moveDown();
		// A state of 1 is a page move. On a negative state, when pageGroupCount is at most
		// totalPages - 1, the next 24 items are requested from loadedCount and the label shows the
		// page ahead as current + 2. Any non-zero state counts as handled.
		if (state == 1) {
			pager.pageNumberView.setText(new StringBuilder(String.valueOf(pager.pageView.getCurrentPage() + 1)).toString());
		} else if (state < 0) {
			if (pager.pageGroupCount <= pager.totalPages - 1
					&& state < 0) {
				Log.e("error", "mIndextem" + pager.pageGroupCount
						+ "mSumPageTem" + pager.totalPages
						+ "加载数据。。。。。。。");
				DataRequests.getZiXunPage(pager.activity,
						pager.query, pager.type, pager.loadedCount,
						24, pager.channelId);
				pager.pageNumberView.setText(new StringBuilder(String.valueOf(pager.pageView.getCurrentPage() + 2)).toString());
			}
		}
		return state != 0;
	}

	@Override
	public boolean onKeyUp(Object selection) {
		boolean handled = pager.pageView.moveUp();
		if (handled) {
			pager.pageNumberView.setText(new StringBuilder(String.valueOf(pager.pageView.getCurrentPage() + 1)).toString());
		}
		return handled;
	}

	@Override
	public boolean onKeyLeft(Object selection) {
		boolean handled = false;
		// Away from the start edge the key is reported unhandled.
		if (pager.pageView.isAtStartEdge()) {
			ItemSelectListener endItem = pager.pagerFrame.pagerFrame.endItems[0];
			if (endItem != null && endItem.onItemSelected(null)) {
				pager.pageView.prepareLeave(2);
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean onKeyRight(Object selection) {
		boolean hasNext = pager.pageView.isAtEndEdge();
		return hasNext;
	}

	@Override
	public boolean onKeyOk(Object selection) {
		// Parsed before the try, so a non-numeric selection propagates instead of showing the
		// toast.
		int viewIndex = Integer.parseInt(selection.toString());
		try {
			ZiXunLoadPageObject.ItemsBean item = pager.items.get(viewIndex);
			String url = item.getUrl();
			if (VideoLauncher.isSupportedUrl(url)) {
				VideoLauncher.openVideoUrl((Activity) pager.context, url);
			} else if (url.startsWith("http://")) {
				BrowserUtils.openHomeActivity(pager.context, url,
						item.getTitle(), null, null);
			} else {
				String[] temps = url.split("&");
				switch (Integer.parseInt(temps[0])) {
				case 5:
					BrowserUtils.openHomeActivity(pager.context, temps[1],
							"", null, null);
					break;
				case 6:
					OpenPlatInfo launch = new OpenPlatInfo();
					launch.launchPlat((LandscapeActivity) pager.context,
							"", 1,
							Integer.parseInt(temps[1]),
							null);
					break;
				case 8:
					Intent intent = new Intent(pager.context,
							Cls_Zbb_MatchInfoActivity.class);
					intent.putExtra("id", temps[1]);
					pager.context.startActivity(intent);

					break;
				default:
					Toast.makeText(pager.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
		} catch (Exception e) {
			Log.e("ZiXunKeyListener", "open item failed", e);
			Toast.makeText(pager.context, "请升级后，使用该功能！！！", Toast.LENGTH_LONG)
					.show();
		}
		return false;
	}
}
