package com.open.tv_widget.hDview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import tg.zhibodi.browser.R;

/**
 * Vertical counterpart of SmoothHorizontalScrollView: when a focused child is scrolled into view,
 * fadingEdge pixels stay clear above and below it, except at the ends of the content.
 */
public class SmoothVorizontalScrollView extends ScrollView {

	int fadingEdge = 67;

	public SmoothVorizontalScrollView(Context context) {
		this(context, null);
	}

	public SmoothVorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmoothVorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SoomthScrollBar, defStyle, 0);
		this.fadingEdge = a.getDimensionPixelSize(R.styleable.SoomthScrollBar_fadingEdge, fadingEdge);
		a.recycle();
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		if (getChildCount() == 0) {
			return 0;
		}
		int height = getHeight();
		int screenTop = getScrollY();
		int screenBottom = screenTop + height;
		int contentHeight = getChildAt(0).getHeight();

		if (rect.top > 0) {
			screenTop += fadingEdge;
		}
		if (rect.bottom < contentHeight) {
			screenBottom -= fadingEdge;
		}

		int delta = 0;
		if (rect.bottom > screenBottom && rect.top > screenTop) {
			if (rect.height() > height) {
				delta += rect.top - screenTop;
			} else {
				delta += rect.bottom - screenBottom;
			}
			// Never past the end of the content.
			delta = Math.min(delta, getChildAt(0).getBottom() - screenBottom);
		} else if (rect.top < screenTop && rect.bottom < screenBottom) {
			if (rect.height() > height) {
				delta -= screenBottom - rect.bottom;
			} else {
				delta -= screenTop - rect.top;
			}
			// Never above the top.
			delta = Math.max(delta, -getScrollY());
		}
		return delta;
	}
}
