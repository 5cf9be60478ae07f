/*
 * Receives the show, focus, blur and hide calls that BaseTVStateLayout dispatches for state codes
 * 0 to 3.
 */
package com.open.tv_widget3.baseinterface;

public interface StateListener {
	public boolean onShow();
	public boolean onFocus();
	public boolean onBlur();
	public boolean onHide();
}
