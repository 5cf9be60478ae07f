/*
 * Copies the URL bar's focus state into enterConsumed. When focus leaves, it resets the bar's text
 * to loadedUrl, discarding edits that were not submitted.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

class UrlBarFocusChangeListener implements View.OnFocusChangeListener {

	final HomeActivityLow activity;

	UrlBarFocusChangeListener(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.enterConsumed = hasFocus;
		if (!hasFocus) {
			activity.urlInput.setText(activity.loadedUrl);
		}
	}

}
