/*
 * Callback given the selected item's info object, returning a boolean result.
 */
package com.open.tv_widget3.baseinterface;

public interface ItemSelectListener {
	public boolean onItemSelected(Object info);
}
