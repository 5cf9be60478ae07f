package com.open.tv_widget3.compoment;

import android.widget.GridView;

import com.dodola.rocoo.Hack;

/**
 * grid页
 */
class GridItemHolder {

	final TvPagedGridLayout page;
	
	public GridView gridView;
	public int position;
	public int count;
	
	public GridItemHolder(TvPagedGridLayout page,GridView gridView, int position,int count){
		this.page=page;
		this.position=position;
		this.gridView=gridView;
		this.count=count;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * check if item at position is in first row
	 * @return true if at first row
	 */
	public boolean isInFirstRow() {
		// This is the first row of the page's own GridView, not of the whole list.
		return position < page.layoutConfig.columns;
	}

	/**
	 * check if item at position is in last row
	 * @return true if at last row
	 */
	public boolean isInLastRow() {
		// Counts from the end of the items. With 10 items in 4 columns, positions 6 to 9 return
		// true.
		return position>=(count-page.layoutConfig.columns);
	}

	public boolean isInFirstColumn() {
		return position%page.layoutConfig.columns==0;
	}

	public boolean isInLastColumn() {
		// The final item also counts as the last column, even when its row is short.
		return (position%page.layoutConfig.columns==(page.layoutConfig.columns-1))||position==(count-1);
	}
	
}
