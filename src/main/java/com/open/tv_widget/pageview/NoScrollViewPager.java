/*
 * ViewPager whose swiping can be switched off and whose key handling is always off. While
 * scrollLocked is true, touch events are neither handled nor intercepted, so touches reach the
 * page contents instead. Key events are never handled here, so pages change only through
 * setCurrentItem calls.
 */
package com.open.tv_widget.pageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dodola.rocoo.Hack;

//页面切换的时候，左右移动受限
@SuppressLint("ClickableViewAccessibility")
public class NoScrollViewPager extends ViewPager {

	private boolean scrollLocked = true;// 是否能移动页面，默认true禁止

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (false) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Passing false re-enables swipe paging through the stock ViewPager touch handling.
	 */
	public void setNoScroll(boolean scrollLocked) {
		this.scrollLocked = scrollLocked;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return scrollLocked ? false : super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrollLocked ? false : super.onInterceptTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	/**
	 * Returning false in both key callbacks skips ViewPager's own key paging.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
