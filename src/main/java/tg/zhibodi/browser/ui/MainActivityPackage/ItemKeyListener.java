/*
 * Turns D-pad presses on one tile into navigation calls on the layout manager's key listener,
 * passing the tile's index. Before that, any key first dismisses the host activity's guide
 * overlay.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.util.KeyPressFilter;

import tg.zhibodi.browser.ui.newactivity.ClsZbd_Main2Activity;

class ItemKeyListener implements View.OnKeyListener {
	int index = 0;
	final ItemLayoutManager layoutManager;

	public ItemKeyListener(ItemLayoutManager layoutManager, int index) {
		this.layoutManager = layoutManager;
		this.index = index;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled = false;
		// The context must be a ClsZbd_Main2Activity. While its guide is shown, the first key
		// event of any kind removes the guide view from the pager and is consumed.
		if (((ClsZbd_Main2Activity) this.layoutManager.context).guideShowing && ((ClsZbd_Main2Activity) this.layoutManager.context).guideView != null) {
			((ClsZbd_Main2Activity) this.layoutManager.context).guideShowing = false;
			((ClsZbd_Main2Activity) this.layoutManager.context).getPagerView().removeView(((ClsZbd_Main2Activity) this.layoutManager.context).guideView);
			return true;
		}
		// Only ACTION_DOWN (0) is acted on. Codes 20, 19, 22 and 21 are KeyEvent's D-pad down, up,
		// right and left; other keys and key-up events return false and fall through to the view's
		// default handling.
		if (event.getAction() == 0) {
			if (keyCode == 20) {
				// A press that KeyPressFilter rejects still returns true, so the view's default
				// focus search does not move focus either.
				if (KeyPressFilter.isKeyPressValid())
					handled = this.layoutManager.keyListener.onKeyDown(Integer.valueOf(this.index));
				else
					handled = true;
			} else if (keyCode == 19) {
				if (KeyPressFilter.isKeyPressValid())
					handled = this.layoutManager.keyListener.onKeyUp(Integer.valueOf(this.index));
				else
					handled = true;
			} else if (keyCode == 22) {
				if (KeyPressFilter.isKeyPressValid())
					handled = this.layoutManager.keyListener.onKeyRight(Integer.valueOf(this.index));
				else
					handled = true;
			} else if (keyCode == 21)
				if (KeyPressFilter.isKeyPressValid())
					handled = this.layoutManager.keyListener.onKeyLeft(Integer.valueOf(this.index));
				else
					handled = true;
		}
		return handled;
	}
}
