/*
 * ListView adapter of strings that paints each row from an ItemStyle in three layers: normal, then
 * selected, then focused, so focus wins when a row is both. It keeps the holder last bound to each
 * position, so the set methods can restyle rows already on screen. getView reapplies the same
 * state whenever a row is rebuilt.
 */
package com.open.tv_widget2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.open.tv_widget2.style.ItemStyle;
import com.open.tv_widget2.core.PagedAdapter;

import java.util.ArrayList;

import tg.zhibodi.browser.R;

public class TextListAdapter extends BaseAdapter implements PagedAdapter {
	private ArrayList<String> items = new ArrayList<String>();
	private LayoutInflater inflater = null;
	private int layoutRes = 0;
	private ItemStyle itemStyle = null;
	/**
	 * selectedPos and focusedPos are -1 when no row has that state; previousPos is the last row
	 * painted as focused and is restored to normal on the next focus change.
	 */
	private int selectedPos = -1;
	private int focusedPos = -1;
	private int previousPos = -1;
	private ItemHolder[] holders = null;

	public TextListAdapter(Context context, ArrayList<String> items,int layoutRes,ItemStyle itemStyle) {
		super();
		this.items = items;
		this.layoutRes = layoutRes;
		inflater = LayoutInflater.from(context);
		this.itemStyle = itemStyle;

		int count = items.size();
		// One slot per item, filled only as getView binds rows; the array is sized once here from
		// the initial list.
		holders = new ItemHolder[count];
		for (int i = 0; i < count; i++) {
			holders[i] = null;
		}
		if (false) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {
		ItemHolder holder = null;
		if (v == null) {
			v = inflater.inflate(this.layoutRes, null);
			holder = new ItemHolder(this,(TextView)v.findViewById(R.id.category_item));
			v.setTag(holder);
		} else {
			holder = (ItemHolder) v.getTag();
		}
		holders[i] = holder;

		String title = (String) items.get(i);
		holder.label.setText(title);
		
		// In ItemStyle, -1 means the background is not set; a missing normal background is cleared
		// with resource 0.
		if(itemStyle.normalBgRes!=-1){
			holder.label.setBackgroundResource(itemStyle.normalBgRes);
		}else{
			holder.label.setBackgroundResource(0);
		}
		holder.label.setTextColor(itemStyle.normalTextColor);
		
		if (i == selectedPos) {
			if(itemStyle.selectedBgColor!=-1){
				holder.label.setBackgroundColor(itemStyle.selectedBgColor);
			}
			holder.label.setTextColor(itemStyle.selectedTextColor);
		}

		if (i == focusedPos) {
			if(itemStyle.focusedBgRes!=-1){
				holder.label.setBackgroundResource(itemStyle.focusedBgRes);
			}
			holder.label.setTextColor(itemStyle.focusedTextColor);
		}
		return v;
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public int setSelectedPosition(int poistion) {
		selectedPos = poistion;
		if (selectedPos >= 0 && holders[selectedPos] != null) {
			if(itemStyle.selectedBgColor!=-1){
				holders[selectedPos].label.setBackgroundColor(itemStyle.selectedBgColor);
			}
			holders[selectedPos].label.setTextColor(itemStyle.selectedTextColor);
		}

		return 0;
	}

	@Override
	public int setFocusedPosition(int position) {
		// Restores the previous focused row to normal, then paints the new one with focusedBgRes;
		// previousPos moves only when the new row has a holder. Example: focusing 2 then 3 resets
		// row 2 and paints row 3.
		focusedPos = position;

		if (previousPos >= 0 && holders[previousPos] != null) {
			if(itemStyle.normalBgRes!=-1){
				holders[previousPos].label.setBackgroundResource(itemStyle.normalBgRes);
			}else{
				holders[previousPos].label.setBackgroundResource(0);
			}
			holders[previousPos].label.setTextColor(itemStyle.normalTextColor);
		}
		if (holders[focusedPos] != null) {
			if(itemStyle.focusedBgRes!=-1){
				holders[focusedPos].label.setBackgroundResource(itemStyle.focusedBgRes);
			}
			holders[focusedPos].label.setTextColor(itemStyle.focusedTextColor);

			previousPos = focusedPos;
		}
		return 0;
	}

	@Override
	public int setFocusedPositionColor(int position) {
		// Same flow as setFocusedPosition, but the focused row uses focusedBgColor through
		// setBackgroundColor, and a missing normal background is cleared with color 0.
		focusedPos = position;

		if (previousPos >= 0 && holders[previousPos] != null) {
			if(itemStyle.normalBgRes!=-1){
				holders[previousPos].label.setBackgroundResource(itemStyle.normalBgRes);
			}else{
				holders[previousPos].label.setBackgroundColor(0);
			}
			holders[previousPos].label.setTextColor(itemStyle.normalTextColor);
		}
		if (holders[focusedPos] != null) {
			if(itemStyle.focusedBgColor!=-1){
				holders[focusedPos].label.setBackgroundColor(itemStyle.focusedBgColor);
			}
			holders[focusedPos].label.setTextColor(itemStyle.focusedTextColor);

			previousPos = focusedPos;
		}
		return 0;
	}
}
