/*
 * Keeps a settings option's look in step with its focus. Gaining focus applies the selected style
 * to the TextImageButton at this index in optionButtons, and losing focus calls refreshState on
 * it. The index must lie within optionButtons.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget.view.TextImageButton;

class SettingFocusListener implements View.OnFocusChangeListener {
	final  	Cls_Settings   settings;
	private int index;

	public SettingFocusListener(Cls_Settings my, int index) {
		this.settings = my;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			((TextImageButton)settings.optionButtons.get(index)).applySelectedStyle();
		} else {
			((TextImageButton)settings.optionButtons.get(index)).refreshState();
		}
	}
}
