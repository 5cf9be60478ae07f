/*
 * Swaps the focused view's background to the active button drawable and clears it when focus is
 * lost. Resource id 0 removes any background, including one set in the layout.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

import tg.zhibodi.browser.R;

/**
 * Highlights the background of a view while it has focus.
 */
class FocusBackgroundListener implements View.OnFocusChangeListener {

	final PushBindActivity activity;

	FocusBackgroundListener(PushBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			view.setBackgroundResource(R.drawable.button_bg_active);
		} else {
			view.setBackgroundResource(0);
		}
	}
	
}
