/*
 * Notified by the horizontal pager frame after a release jumps it forward to pageSize or back to
 * 0.
 */
package com.open.tv_widget3.baseinterface;

public interface ScrollListener {
	void onScrollForward();
	void onScrollBackward();
}
