/*
 * Subclass of the key-focus list that adds only a matchEnabled flag, false by default, and
 * inherits the key consumption and scroll tracking unchanged.
 */
package com.open.tv_widget.pageview;

import android.content.Context;
import android.util.AttributeSet;

import com.dodola.rocoo.Hack;

public class MyMatchKeyFocusListView extends KeyFocusListView {
	private boolean matchEnabled = false;

	public MyMatchKeyFocusListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyMatchKeyFocusListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

		if (false) {
			System.out.println(Hack.class);
		}
	}

}
