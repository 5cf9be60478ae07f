/*
 * Transparent RelativeLayout that hosts one scrollable content view and forwards item count and
 * focus entry and exit to it. addScrolledView must run before the other methods, since contentView
 * stays null until then.
 */
package com.open.tv_widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget2.core.ScrollableContent;

public class TVScrolledView extends RelativeLayout {
	private Context context = null;
	private ScrollableContent contentView = null;

	public TVScrolledView(Context context) {
		this(context, null, 0);
		if (false) {
			System.out.println(Hack.class);
		}
	}

	public TVScrolledView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TVScrolledView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.setBackgroundColor(0x00000000);
	}

	/**
	 * 注册视图
	 */
	public void addScrolledView(View scrolledView, int x, int y, int viewWidth,
			int viewHeight, Object adapter, Object style) {
		// A non-positive width or height leaves the current layout params untouched; otherwise
		// FrameLayout params are used, with x and y as the left and top margins, so they suit a
		// FrameLayout parent.
		if (viewWidth > 0 && viewHeight > 0) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					viewWidth, viewHeight);
			layoutParams.setMargins(x, y, 0, 0);
			this.setLayoutParams(layoutParams);
		}

		// The view must implement ScrollableContent or this cast throws. Style and adapter are
		// bound before attachTo because TvListView's attachTo reads both; attachTo receives this
		// host's parent, not the host itself.
		this.contentView = (ScrollableContent) scrolledView;
		this.contentView.bindStyle(style);
		this.contentView.bindAdapter(adapter);
		this.contentView.attachTo(this.getParent());
		this.addView(scrolledView);
	}

	public void setScrollPosition(int total) {
	}

	public View getContentView() {
		return this.contentView.asView();
	}

	public int getItemCount() {
		return this.contentView.getItemCount();
	}

	public boolean enterFocus(Object thiz) {
		return this.contentView.enterFocus(thiz);
	}

	public boolean leaveFocus(Object thiz) {
		return this.contentView.leaveFocus(thiz);
	}
}
