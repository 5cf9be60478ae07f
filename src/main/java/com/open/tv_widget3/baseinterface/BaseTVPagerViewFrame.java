package com.open.tv_widget3.baseinterface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.open.tv_widget3.layout.PagerItemLayout;

/**
 * A frame bound to one PagerItemLayout, with four listener slots each for start and end items.
 */
public class BaseTVPagerViewFrame extends FrameLayout   {

	public PagerItemLayout pageInfo = null;
	public ItemSelectListener[] startItems = null;
	public ItemSelectListener[] endItems = null;

	public BaseTVPagerViewFrame(Context context) {
		this(context,null);
	}
	
	public BaseTVPagerViewFrame(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public BaseTVPagerViewFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		startItems = new ItemSelectListener[4];
		endItems = new ItemSelectListener[4];
	}
	
	public void setPageInfo(PagerItemLayout page){
		setPageInfo(page, false);
	};
	
	/**
	 * Replaces pageInfo even when it is null. The layout is rebuilt only with update set: the frame
	 * takes the page width and height, placed at its left and top.
	 */
	public void setPageInfo(PagerItemLayout page,boolean update){
		pageInfo = page;
		if (update && pageInfo != null){
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					pageInfo.width,pageInfo.height);
			lp.setMargins(pageInfo.left, pageInfo.top, 0, 0);
			setLayoutParams(lp);
		}
	}
	
	
	
}
