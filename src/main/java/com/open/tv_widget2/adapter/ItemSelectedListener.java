/*
 * Selection listener for TvListView that highlights the selected row only while suppressSelection
 * is false.
 */
package com.open.tv_widget2.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

class ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final TvListView owner;

	ItemSelectedListener(TvListView tvListView) {
		owner = tvListView;
		if (false) {
			System.out.println(Hack.class);
		}
	}
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.suppressSelection == false) {
			// While selectedIndex is still -1, the row is highlighted without being recorded, so
			// nothing counts as chosen until selectedIndex is set elsewhere.
			if (owner.selectedIndex == -1) {
				owner.adapter.setFocusedPosition(position);
			} else {
				owner.selectedIndex = position;
				owner.adapter.setFocusedPosition(owner.selectedIndex);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {

	}
}
