/*
 * ListView that serves as the host's scrollable content. The host binds a ListStyle and a
 * PagedAdapter; attachTo then sizes and centers the list, sets the adapter and installs the
 * selection, focus, key and click listeners. Those listeners share adapter, keyNavigator,
 * selectedIndex and suppressSelection through package access. setTVOnKeyListener must supply the
 * navigator before keys or clicks arrive.
 */
package com.open.tv_widget2.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.open.tv_widget2.navigation.KeyNavigator;
import com.open.tv_widget2.core.PagedAdapter;
import com.open.tv_widget2.core.ScrollableContent;
import tg.zhibodi.browser.R;

public class TvListView extends ListView implements ScrollableContent {
	private ListStyle style = null;// 列表样式
	PagedAdapter adapter = null;
	KeyNavigator keyNavigator;
	int selectedIndex = -1;
	/**
	 * Starts true, so selection callbacks are ignored until the list first gains focus.
	 */
	protected boolean suppressSelection = true;
	private Context context;

	public TvListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public TvListView(Context context) {
		this(context, null, 0);
		if (false) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void attachTo(ViewParent parent) {
		selectedIndex = style.initialIndex;
		// Rows plus the gaps between them: rowCount 6, dividerHeight 2 and itemHeight 80 give 5*2
		// + 6*80 = 490.
		style.totalHeight = (style.rowCount - 1) * style.dividerHeight
				+ style.rowCount * style.itemHeight;

		// special settings for this listview
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				style.width, style.totalHeight);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(layoutParams);
		this.setDividerHeight(style.dividerHeight);
		// A negative selectorRes falls back to the default grid selector.
		if (style.selectorRes < 0) {
			this.setSelector(this.getResources().getDrawable(R.drawable.grid_selector_default));
		} else {
			this.setSelector(this.getResources().getDrawable(style.selectorRes));
		}

		// special settings for TVListView
		this.setFocusable(true);// 设置是否获得焦点
		this.setScrollContainer(true);
		// general settings
		this.setAdapter((BaseAdapter) adapter);
		setOnItemSelectedListener(new ItemSelectedListener(this));
		setOnFocusChangeListener(new FocusChangeListener(this));// 设置焦点改变监听器
		setOnKeyListener(new KeyListener(this));// 设置按键事件监听器
		this.setBackgroundColor(0x00000000);// 透明
		this.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void bindAdapter(Object adapter) {
		this.adapter = (PagedAdapter) adapter;
	}

	@Override
	public void bindStyle(Object style) {
		this.style = (ListStyle) style;
	}

	public void setTVOnKeyListener(KeyNavigator keyNavigator) {
		this.keyNavigator = keyNavigator;
	}


	@Override
	public View asView() {
		return this;
	}
	@Override
	public int getItemCount() {
		return adapter.getSize();
	}

	@Override
	public boolean enterFocus(Object thiz) {
		this.requestFocus();
		// Clamps -1 to 0, so the first row gets focus styling on entry; always returns false.
		if (selectedIndex <= 0) {
			selectedIndex = 0;
		}
		adapter.setFocusedPosition(selectedIndex);
		return false;
	}

	@Override
	public boolean leaveFocus(Object tthiz) {
		// Marks the current row as selected so it stays highlighted after focus leaves; always
		// returns false.
		if (selectedIndex <= 0) {
			selectedIndex = 0;
		}
		adapter.setSelectedPosition(selectedIndex);
		return false;
	}
}
