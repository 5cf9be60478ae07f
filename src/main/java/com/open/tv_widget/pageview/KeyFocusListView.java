/*
 * Abstract ListView base for remote-control lists. It registers itself as its own scroll listener,
 * so the first visible position and the visible count stay current. It also consumes every
 * directional and center D-pad key-down, so the stock ListView key navigation never runs.
 * Subclasses get shared paging fields and a helper that sizes a list to exactly pageSize rows.
 */
package com.open.tv_widget.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dodola.rocoo.Hack;

public abstract class KeyFocusListView extends ListView implements
		AbsListView.OnScrollListener {
	protected KeyFocusListView self = null;
	protected int pageSize = 6; // 每屏的行数
	protected int visibleItemCount; // 当前可见Item数
	protected int firstVisibleItem;
	public int selectedIndex = -1;
	protected int itemHeight;
	protected Context context;
	protected int previousIndex = -1;
	protected boolean scrolling = false;
	protected int pendingIndex = -1;
	protected int columnCount = 2; // 列数

	// *************************************************************************//
	public int initialIndex = -1;

	public KeyFocusListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.self = this;
		// Registering itself means onScroll refreshes firstVisibleItem and visibleItemCount on
		// every scroll.
		this.setOnScrollListener(this);
	}

	public KeyFocusListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		if (false) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for these five keys marks them handled, so ListView's own selection
		// movement is skipped; every other key falls through to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets the height to show exactly pageSize rows of itemHeight plus the dividers between them;
	 * e.g. pageSize 6, itemHeight 80 and divider 2 give 6*80 + 5*2 = 490. The adapter is only
	 * checked for null, and the list must already have layout params.
	 */
	protected void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < pageSize; i++) {
			totalHeight = totalHeight + itemHeight;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (pageSize - 1));
		listView.setLayoutParams(params);
	}
}
