/*
 * Links a visual state code to a StateListener: setState stores the code, hides the view, then
 * dispatchState calls the matching listener method and sets visibility. Codes 0 to 3 map to show,
 * focus, blur and hide. Subclasses override inflateView to build their content.
 */
package com.open.tv_widget3.baseinterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BaseTVStateLayout extends RelativeLayout {

	protected Context context = null;
	/**
	 * Starts at 3, the hidden state; a code outside 0 to 3 leaves the view invisible after
	 * setState, since no case shows it again.
	 */
	protected int state = 3;
	protected StateListener stateListener = null;

	public BaseTVStateLayout(Context context) {
		this(context, null, 0);
	}

	public BaseTVStateLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * The inflated content is attached to this layout, so the method returns this layout rather
	 * than the inflated root.
	 */
	public View inflateView(int resource) {
		return LayoutInflater.from(context).inflate(resource, this, true);
	}

	public void setStateListener(StateListener listener) {
		this.stateListener = listener;
	}

	/**
	 * Hides first, so with no listener set the view stays invisible whatever the code.
	 */
	public void setState(int sta) {
		this.state = sta;
		setVisibility(INVISIBLE);
		dispatchState();
	}

	protected void dispatchState() {
		if (stateListener == null)
			return;
		switch (state) {
		case 0:
			stateListener.onShow();
			invalidate();
			setVisibility(VISIBLE);
			break;

		case 1:
			stateListener.onFocus();
			setVisibility(VISIBLE);
			break;

		case 2:
			stateListener.onBlur();
			setVisibility(VISIBLE);
			break;

		case 3:
			stateListener.onHide();
			setVisibility(INVISIBLE);
			break;
		}
	}
	
	/**
	 * Sizes the view w by h and places it at (x, y) through the left and top margins of
	 * FrameLayout params.
	 */
	public void setBounds(int x,int y,int w,int h){
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		lp.setMargins(x, y, 0, 0);
		setLayoutParams(lp);
	}

}
