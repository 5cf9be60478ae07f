package com.open.tv_widget2.adapter;

/**
 * Layout of a TvListView: rowCount rows of itemHeight with dividerHeight between them, width wide.
 * TvListView.attachTo computes totalHeight from these.
 */
public class ListStyle {

	/**
	 * Selector drawable of the list. A negative value keeps the built-in default selector.
	 */
	public int selectorRes = -1;

	/**
	 * Scrolling mode requested by the caller.
	 */
	public int scrollMode = 0;

	/**
	 * Row selected when the list is attached. -1 means none yet.
	 */
	public int initialIndex = -1;

	public int rowCount = 0;
	public int columnCount = 1;
	public int itemHeight = 0;
	/**
	 * List width in pixels, or a LayoutParams constant such as -1 (MATCH_PARENT).
	 */
	public int width = -1;
	public int dividerHeight = 0;
	public int totalHeight = 0;

	public void setGrid(int rowCount, int columnCount, int itemHeight, int width, int dividerHeight) {
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.itemHeight = itemHeight;
		this.width = width;
		this.dividerHeight = dividerHeight;
	}
}
