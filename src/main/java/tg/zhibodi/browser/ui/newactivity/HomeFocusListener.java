/*
 * Mirrors the watched view's focus state into activity.handleEnter and, when focus is lost, resets
 * activity.addressBar to activity.originalUrl, dropping any text typed there.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

import com.dodola.rocoo.Hack;

class HomeFocusListener implements android.view.View.OnFocusChangeListener {

	final HomeActivity activity;

	HomeFocusListener(HomeActivity activity) {
		this.activity = activity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		activity.handleEnter = flag;
		if (!flag) {
			activity.addressBar.setText(activity.originalUrl);
		}
	}
}
