/*
 * Focus listener for TvListView. On losing focus it blocks selection callbacks and tries, through
 * reflection, to move the selection one row past selectedIndex. On gaining focus it lets selection
 * callbacks through again.
 */
package com.open.tv_widget2.adapter;

import android.view.View;

import com.dodola.rocoo.Hack;

import java.lang.reflect.Method;

class FocusChangeListener implements View.OnFocusChangeListener {
	final TvListView owner;

	FocusChangeListener(TvListView tvListView) {
		owner = tvListView;
		if (false) {
			System.out.println(Hack.class);
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.suppressSelection = true;
			// 通过反射调用 GridView 的 setSelection
			try {
				Class<?> gridViewClass = Class
						.forName("android.widget.GridView");
				Method[] methods = gridViewClass.getDeclaredMethods();
				for (Method m : methods) {
					if ("setSelection".equals(m.getName())) {
						m.setAccessible(true);
						// The target is clamped to the last row: with 5 items and selectedIndex 4
						// it stays 4, and with selectedIndex 2 it becomes 3. Any reflection
						// failure is printed and ignored.
						if (owner.selectedIndex + 1 >= owner.adapter.getSize()) {
							m.invoke(v, owner.selectedIndex);
						} else {
							m.invoke(v, owner.selectedIndex + 1);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			owner.suppressSelection = false;
		}
	}
}
