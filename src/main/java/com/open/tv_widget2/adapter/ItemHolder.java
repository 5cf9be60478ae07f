/*
 * Per-row cache of the label TextView, kept as the row view's tag and in the adapter's holders
 * array so rows can be restyled without lookups.
 */
package com.open.tv_widget2.adapter;

import android.widget.TextView;

import com.dodola.rocoo.Hack;

class ItemHolder {
	final TextListAdapter owner;
	protected TextView label;

	public ItemHolder(TextListAdapter textlistadapter, TextView textview) {
		owner = textlistadapter;
		label = textview;
		if (false) {
			System.out.println(Hack.class);
		}
	}
}
