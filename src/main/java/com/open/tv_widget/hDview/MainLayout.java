package com.open.tv_widget.hDview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Content layout of a horizontal scroller: a RelativeLayout whose children are placed by their
 * margins.
 */
public class MainLayout extends RelativeLayout {

	public MainLayout(Context context) {
		super(context);
	}

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
