package com.open.tv_widget3.viewpagercomponent;

/**
 * Told by NoScrollViewPager which page became the current one. The page index arrives as an
 * Integer.
 */
public interface OnPageSelectedListener {
	void onPageSelected(Object position);
}
