package com.open.tv_widget2.core;

/**
 * Adapter side of a ScrollableContent: the item count and the rows drawn as selected or focused.
 */
public interface PagedAdapter {

	int getSize();

	/**
	 * Draws the row at position in the selected style.
	 */
	int setSelectedPosition(int position);

	/**
	 * Draws the row at position in the focused style (background resource) and the previously
	 * focused row in the normal style.
	 */
	int setFocusedPosition(int position);

	/**
	 * Like setFocusedPosition, but uses the focused background colour.
	 */
	int setFocusedPositionColor(int position);
}
