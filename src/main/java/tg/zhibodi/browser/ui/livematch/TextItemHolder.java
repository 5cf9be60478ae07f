/*
 * Caches one text row's title view so rows and the focus indicator can be restyled without
 * repeated lookups.
 */
package tg.zhibodi.browser.ui.livematch;

import android.widget.TextView;

import com.dodola.rocoo.Hack;

class TextItemHolder {
	final TextListAdapter adapter;

	TextItemHolder(TextListAdapter textListAdapter) {
		adapter = textListAdapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected TextView title;
}
