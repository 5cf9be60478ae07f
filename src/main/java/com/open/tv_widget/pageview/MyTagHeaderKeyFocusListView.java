/*
 * Subclass of the key-focus list that adds a two-slot ImageView array, left empty here, and
 * otherwise behaves exactly like its base class.
 */
package com.open.tv_widget.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;

public class MyTagHeaderKeyFocusListView extends KeyFocusListView {
	private ImageView[] tagImages = new ImageView[2];

	public MyTagHeaderKeyFocusListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTagHeaderKeyFocusListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (false) {
			System.out.println(Hack.class);
		}
	}

}
