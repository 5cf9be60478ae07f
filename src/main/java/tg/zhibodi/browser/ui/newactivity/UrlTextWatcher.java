/*
 * Saves the URL field's full text through SettingStore under the key customurleditcontent on every
 * text change. The before and after callbacks only log.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import tg.zhibodi.browser.utils.SettingStore;

class UrlTextWatcher implements TextWatcher {

	final MainActivity_back activity;

	UrlTextWatcher(MainActivity_back activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		Log.d("TAG", "afterTextChanged--------------->");

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		Log.d("TAG", "beforeTextChanged--------------->");
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		Log.d("TAG", "onTextChanged--------------->");
		try {
			// The whole field is saved rather than only the changed span s. Any exception from
			// saving is printed without interrupting typing.
			if (activity.urlEditText.getText() != null) {
				SettingStore.saveString(activity.getApplicationContext(),
						"customurleditcontent", activity.urlEditText
								.getText().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
