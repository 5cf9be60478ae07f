package com.open.tv_widget2.navigation;

/**
 * Key callbacks of a TvListView. The list calls onUp, onDown, onLeft and onRight for the D-pad,
 * onItemSelected with the row index for the confirm keys, and onItemClick with the row index for a
 * click. A true result tells the list that the key was used.
 */
public interface KeyNavigator {

	boolean onUp(Object obj);

	boolean onDown(Object obj);

	boolean onLeft(Object obj);

	boolean onRight(Object obj);

	boolean onItemSelected(Object obj);

	boolean onItemClick(Object obj);
}
