/*
 * Tracks selection changes in one page's grid while focusReady is false. It stores the selected
 * position and view as the layout's focus, resets the indicator to state 0 and sets ignoreFocus.
 */
package com.open.tv_widget3.compoment;

import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener{

	final TvPagedGridLayout layout;
	private int page=0;
	
	public ItemSelectedListener(TvPagedGridLayout pagedGridLayout, int page){
	
		layout=pagedGridLayout;
		this.page=page;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// After focusReady is set, selection changes here are ignored entirely.
		if(!layout.focusReady){
			layout.pageGrids.get(page).position=position;
	    	layout.focusedView = view;
	    	layout.pageIndicator.setState(0);
	    	layout.ignoreFocus=true;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
