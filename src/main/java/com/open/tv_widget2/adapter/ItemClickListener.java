/*
 * Click listener for TvListView that records the clicked row as selectedIndex and highlights it
 * with the color variant of the adapter's focus styling. It then reports the row to the key
 * navigator, which must already be set.
 */
package com.open.tv_widget2.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final TvListView owner;

	ItemClickListener(TvListView tvListView) {
		owner = tvListView;
		if (false) {
			System.out.println(Hack.class);
		}
	}

	public void onItemClick(AdapterView<?> adapter, View view, int index,
			long msec) {
		owner.selectedIndex = index;
		owner.adapter.setFocusedPositionColor(owner.selectedIndex);
		owner.keyNavigator.onItemClick(owner.selectedIndex);
	}
}
