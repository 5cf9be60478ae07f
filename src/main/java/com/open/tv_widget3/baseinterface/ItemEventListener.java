/*
 * Callback for an event on an item, identified by an int code, returning a boolean result.
 */
package com.open.tv_widget3.baseinterface;

public interface ItemEventListener {
	public boolean onItemEvent(int eventId,Object item);
}
