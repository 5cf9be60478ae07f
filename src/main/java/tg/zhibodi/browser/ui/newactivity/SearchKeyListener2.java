/*
 * Acts on the key-up (action 1) of Enter or D-pad center. It takes the typed text from urlInput,
 * records it as header info on the web view, then loads the search request URL that WebUtils
 * builds from it. Returning false leaves the event to other handlers.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.KeyEvent;
import android.view.View;

import tg.zhibodi.browser.ui.components.WebUtils;

class SearchKeyListener2 implements View.OnKeyListener {

	final HomeActivityLow activity;

	SearchKeyListener2(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == 1 && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			String url = activity.urlInput.getText().toString();
			activity.currentWebView.SetClientHeaderInfo(url);
			activity.loadUrl(WebUtils.SearchRequestString(url));
		}
		return false;
	}

}
