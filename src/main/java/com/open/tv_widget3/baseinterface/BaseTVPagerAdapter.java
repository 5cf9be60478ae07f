/*
 * Base adapter contract for pager views: subclasses own the item list and selection listener, and
 * getStateListener returns null unless overridden.
 */
package com.open.tv_widget3.baseinterface;

import android.widget.BaseAdapter;

public abstract class BaseTVPagerAdapter extends BaseAdapter {

	public abstract void clearItems();

	public abstract void removeItem(Object info);

	public abstract void addItem(Object item);

	public abstract void setItemSelectListener(ItemSelectListener listener);

	public StateListener getStateListener() {
		return null;
	}

}
