package com.open.tv_widget2.core;

import android.view.View;
import android.view.ViewParent;

/**
 * A scrolling view that TVScrolledView hosts. TVScrolledView binds the style and the adapter,
 * then calls attachTo, and afterwards forwards focus and count queries to it.
 */
public interface ScrollableContent {

	/**
	 * Keeps the style object that attachTo reads.
	 */
	void bindStyle(Object style);

	/**
	 * Keeps the adapter that attachTo installs.
	 */
	void bindAdapter(Object adapter);

	/**
	 * Lays the content out from the bound style and installs the bound adapter.
	 */
	void attachTo(ViewParent parent);

	View asView();

	int getItemCount();

	boolean enterFocus(Object source);

	boolean leaveFocus(Object source);
}
