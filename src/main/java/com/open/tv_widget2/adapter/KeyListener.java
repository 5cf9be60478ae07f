/*
 * Key listener for TvListView that acts only on key-down. It blocks moves past the first and last
 * rows and forwards moves and confirm keys to the key navigator. It returns false wherever the
 * list's own handling should continue.
 */
package com.open.tv_widget2.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

class KeyListener implements View.OnKeyListener {
	final TvListView owner;

	KeyListener(TvListView tvListView) {
		owner = tvListView;
		if (false) {
			System.out.println(Hack.class);
		}
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				// 代码防错处理
				if (owner.selectedIndex >= owner.adapter.getSize() - 1) {
					return true;
				}
				owner.keyNavigator.onDown(null);
				if (owner.selectedIndex < 0) {
					owner.selectedIndex = 0;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (owner.selectedIndex <= 0) {
					return true;
				}
				owner.keyNavigator.onUp(null);
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// Right and Left are always consumed whatever the navigator returns, so the list
				// never handles them.
				if (owner.keyNavigator.onRight(null)) {
					return true;
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (owner.keyNavigator.onLeft(null)) {
					return true;
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MENU
					|| keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				// A negative index is clamped to 0 before it is reported.
				if (owner.selectedIndex <= 0) {
					owner.selectedIndex = 0;
				}
				owner.keyNavigator.onItemSelected(owner.selectedIndex);
			}
		}
		return false;
	}
}
