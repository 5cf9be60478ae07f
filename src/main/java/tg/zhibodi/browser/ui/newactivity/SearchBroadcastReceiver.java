/*
 * Reacts to broadcasts whose action is search; a null intent is ignored. While the current web
 * view is loading, it only stops the load. Otherwise it loads the url extra, or reloads when that
 * URL is already showing.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchBroadcastReceiver extends BroadcastReceiver {

	final HomeActivityLow activity;

	SearchBroadcastReceiver(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action.equals("search")) {
			String str = intent.getStringExtra("url");
			if (activity.currentWebView.isLoading()) {
				activity.currentWebView.stopLoading();
			} else {
				if (!activity.currentWebView.isSameUrl(str)) {
					activity.loadUrl(str);
				} else {
					activity.currentWebView.reload();
				}
			}
		}
	}
}
