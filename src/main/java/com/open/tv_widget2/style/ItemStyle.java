package com.open.tv_widget2.style;

/**
 * Colours and backgrounds of the rows drawn by TextListAdapter. A value of -1 means no background
 * is set for that state.
 */
public class ItemStyle {

	public int normalTextColor;
	public int selectedTextColor;
	public int focusedTextColor;

	/**
	 * Background resource of a normal row.
	 */
	public int normalBgRes;
	/**
	 * Background colour of the selected row.
	 */
	public int selectedBgColor;
	/**
	 * Background resource of the focused row.
	 */
	public int focusedBgRes;
	/**
	 * Background colour of the focused row, used by setFocusedPositionColor.
	 */
	public int focusedBgColor;

	public ItemStyle(int normalTextColor, int selectedTextColor, int focusedTextColor,
			int normalBgRes, int selectedBgColor, int focusedBgRes, int focusedBgColor) {
		this.normalTextColor = normalTextColor;
		this.selectedTextColor = selectedTextColor;
		this.focusedTextColor = focusedTextColor;
		this.normalBgRes = normalBgRes;
		this.selectedBgColor = selectedBgColor;
		this.focusedBgRes = focusedBgRes;
		this.focusedBgColor = focusedBgColor;
	}
}
