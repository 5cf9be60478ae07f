/*
 * Pages a frame horizontally between two rest positions, 0 and pageSize, either by touch drag or
 * through scrollToNext and scrollToPrevious. onInterceptTouchEvent decides when a drag starts and
 * takes the gesture from the children; onTouchEvent then moves the content with the finger and, on
 * release, jumps to one end and notifies the ScrollListener, or starts an animated scroll.
 * scrollOffset records which end the frame rests at, and pageSize comes from setPageInfo, so
 * paging does nothing useful before that call. Animated moves run through the Scroller and are
 * stepped in computeScroll.
 */
package com.open.tv_widget3.baseinterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.open.tv_widget3.layout.PagerItemLayout;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;

public class BaseTVPagerViewFrame_HorzScroller extends BaseTVPagerViewFrame {

	private Scroller scroller = null;
	private Context context = null;
	private int touchSlop;
	public boolean autoPlay = false;
	/**
	 * Rest position as recorded by this class, 0 or pageSize; scrollToNext and scrollToPrevious
	 * act only from the matching end.
	 */
	private int scrollOffset = 0;
	private int pageSize = 0;
	// 0: idle, 1: dragging
	private int touchState = 0;
	private float lastX;
	/**
	 * Sum of horizontal drag steps since the DOWN seen by onInterceptTouchEvent; positive when the
	 * finger moves left.
	 */
	private float totalDelta = 0;
	public ScrollListener scrollListener = null;

	public BaseTVPagerViewFrame_HorzScroller(Context context) {
		this(context, null);
	}

	public BaseTVPagerViewFrame_HorzScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseTVPagerViewFrame_HorzScroller(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		this.context = context;
		// Slop is an eighth of the activity's screenWidth, e.g. 1920 gives 240 px, so the context
		// must be a LandscapeActivity or the cast throws ClassCastException.
		touchSlop = ((LandscapeActivity) this.context).screenWidth/8;
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	private VelocityTracker velocityTracker;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		int action = event.getAction();
		// This variable carries the event's x coordinate; every step below moves along x.
		float y = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastX = y;
			break;
		case MotionEvent.ACTION_MOVE: {
			// A finger moving left gives a positive delta, e.g. lastX 500 and x 470 give
			// scrollBy(30, 0).
			int deltaX = (int) (lastX - y);
			lastX = y;
			scrollBy(deltaX, 0);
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
			// Under 50 px, which includes any rightward drag: from pageSize it jumps straight to 0
			// and reports onScrollBackward, e.g. totalDelta 30 gives scrollTo(0, 0); from 0 it
			// animates by -totalDelta over 50 ms.
			if (totalDelta < 50) {
				if (scrollOffset > 0) {
					scrollTo(0, 0);
					if (scrollListener != null) {
						scrollListener.onScrollBackward();
					}
					scrollOffset = 0;
				} else {
					smoothScrollTo((int) -totalDelta, 50);
				}
			} else if (totalDelta > -50) {
				if (scrollOffset >= 0) {
					scrollTo(pageSize, 0);
					if (scrollListener != null) {
						scrollListener.onScrollForward();
					}
					scrollOffset = pageSize;
				} else {
					smoothScrollTo((int) -totalDelta, 50);
				}
			} else {
				smoothScrollTo((int) -totalDelta, 50);
			}
			// The tracker is recycled on every release, so the next gesture obtains a fresh one.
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
	 * A DOWN resets lastX and totalDelta, and counts as a drag only while an animation is still
	 * running. A MOVE becomes a drag once it strays more than touchSlop from lastX, and UP or
	 * CANCEL ends it. Returning true hands the rest of the gesture to onTouchEvent, which relies
	 * on the reset done here.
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

		switch (action) {

		case MotionEvent.ACTION_DOWN:

			lastX = x;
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
			final int yDiff = (int) Math.abs(lastX - x);
			// lastX is not updated on moves seen here, so this measures the distance from the DOWN
			// point.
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

	/**
	 * postInvalidate queues a redraw and can be called from any thread.
	 */
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		postInvalidate();
	}

	/**
	 * Runs while drawing: during a Scroller run it moves to the current animated position and
	 * invalidates to request the next frame; once the run has finished it turns off each child's
	 * drawing cache.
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
	 * Starts a Scroller run from the current position, moving dx along x and the current scrollY
	 * along y over duration ms; the invalidate leads to computeScroll, which drives it.
	 */
	public void smoothScrollTo(int dx, int duration) {
		int sx = getScrollX();
		int sy = getScrollY();
		int dy = getScrollY();
		scroller.startScroll(sx, sy, dx, dy, duration);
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
	 * Works only from offset 0 with no animation running: records pageSize and animates by
	 * +pageSize over 200 ms, otherwise returns false.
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
	 * Works only from pageSize with no animation running, animating by -pageSize back toward 0.
	 */
	public boolean scrollToPrevious() {
		if (scrollOffset == pageSize && scroller.isFinished()) {
			scrollOffset = 0;
			smoothScrollTo(-pageSize, 200);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setPageInfo(PagerItemLayout page) {
		setPageInfo(page, false, false);
	}

	@Override
	public void setPageInfo(PagerItemLayout page, boolean updateLayout) {
		setPageInfo(page, updateLayout, false);
	}

	/**
	 * A null page clears pageInfo and returns before autoPlay, pageSize or the layout are touched.
	 * Otherwise pageSize is read from the page's paddingLeft, layout params are rebuilt only when
	 * updateLayout is set, and play triggers scrollToNext.
	 */
	public void setPageInfo(PagerItemLayout page, boolean updateLayout,
			boolean play) {
		if (page == null) {
			pageInfo = null;
			return;
		}
		pageInfo = page;
		autoPlay = play;
		if (pageInfo != null) {
			pageSize = pageInfo.paddingLeft;
			if (updateLayout) {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						pageInfo.width, pageInfo.height);
				lp.setMargins(pageInfo.left, pageInfo.top, 0, 0);
				setLayoutParams(lp);
			}

			// scrollToNext does nothing if the frame already rests at pageSize or is animating, so
			// repeated play calls do not stack.
			if (autoPlay) {
				scrollToNext();
			}
		}
	}

}
