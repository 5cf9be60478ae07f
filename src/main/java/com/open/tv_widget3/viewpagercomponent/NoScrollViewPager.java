package com.open.tv_widget3.viewpagercomponent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.layout.ItemLayoutHelper;
import com.open.tv_widget3.layout.PagerItemLayout;

import java.util.ArrayList;

/**
 * A vertical pager of empty page frames. setup takes its bounds from an ItemLayoutHelper (x, y,
 * width, height), the page count from marginX and the first page from marginY. The pages are
 * stacked one page height apart and the pager scrolls between them. Each time a page becomes
 * current, the listener is told its index so the caller can fill that page's frame.
 */
public class NoScrollViewPager extends FrameLayout {

	private static final int SCROLL_DURATION = 300;

	/**
	 * While set, touch drags do not change the page; pages change only from code.
	 */
	public boolean scrollLocked = false;

	private final ArrayList<BaseTVPagerViewFrame> frames = new ArrayList<BaseTVPagerViewFrame>();
	private OnPageSelectedListener listener = null;
	private Scroller scroller = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int pageHeight = 0;
	private int currentPage = 0;
	private boolean scrolling = false;
	private int touchSlop;
	private float downY;
	private boolean dragging = false;

	private final Runnable scrollEnd = new Runnable() {
		@Override
		public void run() {
			finishScroll();
		}
	};

	public NoScrollViewPager(Context context) {
		this(context, null, 0);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setBackgroundColor(0x00000000);
	}

	/**
	 * Places the pager at helper.x, helper.y (its parent must be a FrameLayout), creates
	 * helper.marginX page frames of helper.width by helper.height and shows page helper.marginY,
	 * which is reported to the listener at once.
	 */
	public void setup(Context context, ItemLayoutHelper helper, OnPageSelectedListener listener) {
		this.listener = listener;
		int width = helper.width;
		pageHeight = helper.height;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, pageHeight);
		params.setMargins(helper.x, helper.y, 0, 0);
		setLayoutParams(params);

		removeAllViews();
		frames.clear();
		int count = helper.marginX;
		for (int i = 0; i < count; i++) {
			BaseTVPagerViewFrame frame = new BaseTVPagerViewFrame(context);
			// Children centred in a page use the page size.
			PagerItemLayout info = new PagerItemLayout(context, frame);
			info.scaled = false;
			info.setBounds(0, 0, width, pageHeight);
			frame.setPageInfo(info);
			FrameLayout.LayoutParams pageParams = new FrameLayout.LayoutParams(width, pageHeight);
			pageParams.setMargins(0, i * pageHeight, 0, 0);
			addView(frame, pageParams);
			frames.add(frame);
		}

		currentPage = Math.max(0, Math.min(helper.marginY, count - 1));
		scrolling = false;
		scrollTo(0, currentPage * pageHeight);
		if (count > 0) {
			notifySelected();
		}
	}

	public void setOnPageSelectedListener(OnPageSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * True from the start of a page change until its scroll has ended and the listener was told.
	 */
	public boolean isScrolling() {
		return scrolling;
	}

	/**
	 * The frame of page index, or null outside the pages.
	 */
	public BaseTVPagerViewFrame getPageFrame(int index) {
		if (index < 0 || index >= frames.size()) {
			return null;
		}
		return frames.get(index);
	}

	/**
	 * The frame of the current page (the target page while a scroll runs).
	 */
	public BaseTVPagerViewFrame getCurrentPageFrame() {
		return getPageFrame(currentPage);
	}

	/**
	 * Moves to the previous page. Returns false on the first page.
	 */
	public boolean pageUp() {
		return scrollToPage(currentPage - 1);
	}

	/**
	 * Moves to the next page. Returns false on the last page.
	 */
	public boolean pageDown() {
		return scrollToPage(currentPage + 1);
	}

	/**
	 * Moves to page index. Nothing happens when it is already the current page.
	 */
	public void setCurrentPageItem(int index) {
		scrollToPage(index);
	}

	/**
	 * Called after the listener has filled a page, so the new content is laid out and drawn.
	 */
	public void notifyPageCreated() {
		requestLayout();
		invalidate();
	}

	/**
	 * Drops the listener and the list of page frames; the frames stay on screen until the pager
	 * goes with its window (callers release the lists beside it first, so taking a focused page
	 * away here would hand the focus to a released list). setup must run again before the pager
	 * is used.
	 */
	public void release() {
		handler.removeCallbacks(scrollEnd);
		if (scroller != null && !scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scrolling = false;
		listener = null;
		frames.clear();
	}

	private boolean scrollToPage(int index) {
		if (index < 0 || index >= frames.size() || index == currentPage) {
			return false;
		}
		currentPage = index;
		scrolling = true;
		handler.removeCallbacks(scrollEnd);
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		int delta = index * pageHeight - getScrollY();
		scroller.startScroll(0, getScrollY(), 0, delta, SCROLL_DURATION);
		invalidate();
		// The scroll is finished from the handler, so the page change completes even when nothing
		// is drawn.
		handler.postDelayed(scrollEnd, SCROLL_DURATION);
		return true;
	}

	private void finishScroll() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scrollTo(0, currentPage * pageHeight);
		scrolling = false;
		notifySelected();
	}

	private void notifySelected() {
		if (listener != null) {
			listener.onPageSelected(Integer.valueOf(currentPage));
		}
	}

	@Override
	public void computeScroll() {
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scrollLocked) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	/**
	 * An upward drag past the touch slop shows the next page, a downward one the previous page.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollLocked) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			if (dy < -touchSlop) {
				pageDown();
			} else if (dy > touchSlop) {
				pageUp();
			}
			dragging = false;
			return true;
		}
		return true;
	}
}
