/*
 * A GridView that always measures to its full content height, so it never has to scroll.
 */
package com.open.tv_widget3.compoment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dodola.rocoo.Hack;

public class TVGridView_NoScroll  extends GridView {

	public TVGridView_NoScroll(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public TVGridView_NoScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TVGridView_NoScroll(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec, and AT_MOST lets
		// GridView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
