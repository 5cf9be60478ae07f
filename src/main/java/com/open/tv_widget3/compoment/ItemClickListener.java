/*
 * Handles a click in one page's grid. When scrolling is enabled and selection is not suppressed,
 * it reports the item's index across all pages to the key listener, then stores the position and
 * view as the layout's focus and resets the indicator.
 */
package com.open.tv_widget3.compoment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dodola.rocoo.Hack;

class ItemClickListener implements AdapterView.OnItemClickListener{

	final TvPagedGridLayout layout;
	private int page=0;
	
	public ItemClickListener(TvPagedGridLayout pagedGridLayout, int page){
		layout=pagedGridLayout;
		this.page=page;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("onItemClick","onItemClick");
		if(layout.scrollEnabled&&!layout.suppressSelect){
			
			// Index across pages: on page 2 with 3 rows and 4 columns, position 5 gives 2*3*4+5 =
			// 29.
			layout.keyListener.onKeyOk((page*layout.layoutConfig.rows*layout.layoutConfig.columns+position));
			layout.pageGrids.get(page).position=position;
			layout.focusedView = view;
			layout.pageIndicator.setState(0);
		}
	}

}
