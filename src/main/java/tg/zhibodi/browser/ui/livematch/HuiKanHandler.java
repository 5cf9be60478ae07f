/*
 * Runs page updates on the handler's thread: message 1 builds the list from the first data set,
 * and message 2 pushes newly arrived items into the existing adapter.
 */
package tg.zhibodi.browser.ui.livematch;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class HuiKanHandler extends Handler {
	final HuiKanPage page;

	HuiKanHandler(HuiKanPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)//build
			page.buildList();
		else if (msg.what == 2) {//update list
			Log.e("******** Update", "Update UpdateUpdateUpdateUpdateUpdate" );
			page.listAdapter.setItems(page.data.getItems());
		} else if (msg.what == 3){
		}
	}
}
