/*
 * Calls Cls_Settings.onOptionClicked with this option's index when a touch is released, and
 * ignores down and move events. Returning false leaves the event unconsumed, so the view's own
 * touch and click handling still run.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.MotionEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

class SettingTouchListener implements View.OnTouchListener {
	final Cls_Settings mysettings;
	private int index;

	public SettingTouchListener(Cls_Settings setting, int index) {
		this.mysettings = setting;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			mysettings.onOptionClicked(index);
			break;

		}

		return false;
	}
}
