/*
 * Forwards a click on a settings option to Cls_Settings.onOptionClicked with the option's fixed
 * index, which is the same call SettingTouchListener makes when a touch is released.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

import com.dodola.rocoo.Hack;

class SettingClickListener implements View.OnClickListener {
	final  	Cls_Settings settings;
	private int index;

	public SettingClickListener(Cls_Settings my, int index) {
		this.settings = my;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		settings.onOptionClicked(index);
	}
}
