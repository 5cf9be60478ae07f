/*
 * Callbacks for the directional and OK keys, each given the current item and returning a boolean.
 */
package com.open.tv_widget3.baseinterface;

public interface KeyNavigationListener {
	boolean onKeyUp(Object item);
	boolean onKeyDown(Object item);
	boolean onKeyLeft(Object item);
	boolean onKeyRight(Object item);
	boolean onKeyOk(Object item);
}
