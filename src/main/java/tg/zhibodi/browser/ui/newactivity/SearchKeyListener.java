/*
 * When ENTER or key code 23 is released, passes the address bar text through
 * WebUtils.SearchRequestString and loads the result in HomeActivity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import tg.zhibodi.browser.ui.components.WebUtils;

class SearchKeyListener implements View.OnKeyListener {
	final HomeActivity activity;
	
	SearchKeyListener(HomeActivity paramactivity) {
		activity = paramactivity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_UP)
				&& (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 23)) {
			String url = activity.addressBar.getText().toString();

			Log.e("clserror", url);

			activity.webView.SetClientHeaderInfo(url);

			activity.loadUrl(WebUtils.SearchRequestString(url));

		}

		// Returning false leaves the key event unconsumed, so the view's own handling still runs.
		return false;
	}

}
