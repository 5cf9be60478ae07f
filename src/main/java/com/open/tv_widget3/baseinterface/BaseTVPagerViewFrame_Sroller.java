/*
 * Pages a frame vertically by a fixed step, pageSize, and records the rest position in
 * scrollOffset as 0 or pageSize. onInterceptTouchEvent claims a gesture once the finger passes the
 * system touch slop; onTouchEvent drags the content with the finger and, on release, jumps to one
 * end or animates back. scrollToNext, scrollToPrevious and scrollToFirst page it from code. The
 * step comes from setScrollStep or from the page given to setPageInfo, and animated moves are
 * applied in computeScroll.
 */
package com.open.tv_widget3.baseinterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.open.tv_widget3.layout.PagerItemLayout;

public class BaseTVPagerViewFrame_Sroller extends BaseTVPagerViewFrame {
	private int touchSlop;
	private Scroller scroller = null;
	private Context context = null;
	public boolean autoPlay = false;
	private int scrollOffset = 0;
	private int pageSize = 0;
	// 0: idle, 1: dragging
	private int touchState = 0;
	private float lastY;
	private float downX;
	/**
	 * Sum of vertical drag steps since the DOWN seen by onInterceptTouchEvent; positive when the
	 * finger moves up.
	 */
	private float totalDelta = 0;
	public BaseTVPagerViewFrame_Sroller(Context context) {
		this(context, null);
	}

	public BaseTVPagerViewFrame_Sroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseTVPagerViewFrame_Sroller(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		// The system touch slop, scaled to this display, in pixels.
		touchSlop = configuration.getScaledTouchSlop();
		this.context = context;
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS); 
		
	}

	private VelocityTracker velocityTracker;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE: {
			// A finger moving up gives a positive delta, e.g. lastY 400 and y 360 give scrollBy(0,
			// 40).
			int deltaX = (int) (lastY - y);
			lastY = y;
			scrollBy(0, deltaX);
			totalDelta += deltaX;
		}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		case MotionEvent.ACTION_UP: {
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			final int initialVelocity = (int) velocityTracker.getYVelocity();
			// Under 50 px: from pageSize it jumps straight to the top; from 0 it animates by
			// -totalDelta over 50 ms, e.g. totalDelta 20 gives smoothScrollToY(-20, 50), undoing
			// the drag.
			if (totalDelta < 50) {
				if (scrollOffset > 0) {
					scrollTo(0, 0);
					scrollOffset = 0;
				} else {
					smoothScrollToY((int) -totalDelta, 50);
				}
			} else if (totalDelta > -50) {
				// Drags of 50 px or more jump to pageSize without animation, e.g. totalDelta 80
				// with step 300 gives scrollTo(0, 300).
				if (scrollOffset >= 0) {
					scrollTo(0, pageSize);
					scrollOffset = pageSize;
				} else {
					smoothScrollToY((int) -totalDelta, 50);
				}
			} else {
				smoothScrollToY((int) -totalDelta, 50);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
		}
			break;
		default:
			break;
		}
		return true;

	}

	/**
	 * A DOWN resets lastY and totalDelta, and counts as a drag only if an animation is still
	 * running. A MOVE becomes a drag past touchSlop measured from the DOWN point, since lastY is
	 * not updated here. Returning true routes the gesture to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();

		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			// if the user's finger is moving and we're being dragged,
			// then we intercept the touch event
			return true;
		}

		float x = event.getX();
		float y = event.getY();

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			// remember this touch position
			downX = x;
			lastY = y;
			totalDelta = 0;
			touchState = scroller.isFinished() ? 0 : 1;
			break;

		case MotionEvent.ACTION_CANCEL:

		case MotionEvent.ACTION_UP:
			// The user has lifted his finger
			touchState = 0;
			break;

		case MotionEvent.ACTION_MOVE:

			// Check whether the user has moved far enough from his original
			// down touch.
			final int yDiff = (int) Math.abs(lastY - y);
			if (yDiff > touchSlop) {
				touchState = 1;
			}
			break;

		default:
			break;
		}

		// The only time we want to intercept motion events is if we are in the
		// drag mode.
		return touchState != 0;
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

	/**
	 * During a Scroller run, this applies the animated position and invalidates for the next
	 * frame; otherwise it turns off each child's drawing cache.
	 */
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}

				invalidate();
			} else {
				clearChildrenCache();
			}
		} else {
			clearChildrenCache();
		}
	}

	/**
	 * Moves dx along y, not x, over duration ms; scrollToNext uses it to step down by pageSize.
	 */
	public void smoothScrollTo(int dx, int duration) {
		int sx = getScrollX();
		int sy = getScrollY();
		scroller.startScroll(sx, sy, 0, dx, duration);
		invalidate();
	}
	
	/**
	 * Animates dy along y from the current scroll position; the move is relative, so the end point
	 * is scrollY + dy.
	 */
	public void smoothScrollToY(int dy, int duration) {
		int sy = getScrollY();
		scroller.startScroll(getScrollX(), sy, 0, dy, duration);
		invalidate();
	}

	private void clearChildrenCache() {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			child.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * Works only from offset 0 with no animation running: animates down by pageSize and records
	 * it, otherwise returns false.
	 */
	public boolean scrollToNext() {
		if (scrollOffset == 0 && scroller.isFinished()) {
			scrollOffset = pageSize;
			smoothScrollTo(pageSize, 200);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false only while an animation runs. Otherwise it moves to offset pageSize if it is
	 * not there already, and returns true even when nothing moves, e.g. step 300 from 0 ends at
	 * 300.
	 */
	public boolean scrollToPrevious() {
		if (scroller.isFinished()) {
			if (scrollOffset != pageSize) {
				scrollOffset = pageSize;
				smoothScrollToY(pageSize, 200);
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns the frame to offset 0, animating up by pageSize when it is not already there;
	 * returns false only while an animation runs.
	 */
	public boolean scrollToFirst() {
		
		if (scroller.isFinished()) {
			if (scrollOffset != 0) {
				scrollOffset = 0;
				smoothScrollToY(-pageSize, 200);
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Also resets the recorded offset to 0 without moving the content.
	 */
	public void setScrollStep(int step) {
		pageSize = step;
		scrollOffset = 0;
	}

	/**
	 * Keeps scrollOffset unless reset is true.
	 */
	public void setScrollStep(int step, boolean reset) {
		pageSize = step;
		if (reset)
			scrollOffset = 0;
	}

	@Override
	public void setPageInfo(PagerItemLayout page) {
		setPageInfo(page, false, false);
	}
	
	@Override
	public void setPageInfo(PagerItemLayout page,boolean updateLayout){
		setPageInfo(page,updateLayout,false);	
	}

	/**
	 * A null page still clears pageInfo and sets autoPlay. A non-null page sets pageSize from its
	 * paddingLeft, which overrides any setScrollStep value, and leaves scrollOffset as it is; play
	 * then calls scrollToNext.
	 */
	public void setPageInfo(PagerItemLayout page, boolean updateLayout, boolean play) {
		pageInfo = page;
		autoPlay = play;
		if (pageInfo != null){
			pageSize = pageInfo.paddingLeft;
			if (updateLayout) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						pageInfo.width, pageInfo.height);
				lp.setMargins(pageInfo.left, pageInfo.top, 0, 0);
				setLayoutParams(lp);
			}

			if (autoPlay){
				scrollToNext();
			}
		}
			
	}


}
