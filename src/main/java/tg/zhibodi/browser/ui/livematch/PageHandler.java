/*
 * Runs the deferred view build for HuiKanPageController: message 0 builds the vertical list first,
 * then the pager, which needs the list's selected position.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class PageHandler extends Handler {
	final HuiKanPageController controller;

	PageHandler(HuiKanPageController huiKanPageController) {
		super();
		controller = huiKanPageController;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			controller.buildVerticalList();
			controller.buildPagerView();
		}
	}
}
