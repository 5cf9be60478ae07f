package com.open.tv_widget2.pageViewer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.open.tv_widget2.TVScrolledView;

import java.util.ArrayList;

/**
 * Pager adapter with one page per TVScrolledView of the given list.
 */
public class ScrollPagerAdapter extends PagerAdapter {

	private ArrayList<TVScrolledView> pages;

	public ScrollPagerAdapter(ArrayList<TVScrolledView> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TVScrolledView page = pages.get(position);
		// A page view can only have one parent.
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
