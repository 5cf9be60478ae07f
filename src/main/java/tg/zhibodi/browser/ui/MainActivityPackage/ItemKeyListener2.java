/*
 * Turns D-pad presses on one tile into calls on the owner's KeyNavigationListener, passing the
 * tile index boxed as an Integer. The listener's return value decides whether the key is consumed.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

class ItemKeyListener2 implements View.OnKeyListener {
    final GridItemView owner;
    int index = 0;

    public ItemKeyListener2(GridItemView gridItemView, int index) {
        this.owner = gridItemView;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN, so key releases are never forwarded. Codes 19 to 22
        // are D-pad up, down, left and right. Any other key returns false and is left to the view
        // system.
        if (event.getAction() == 0) {
            if (keyCode == 20) {
                return this.owner.keyListener.onKeyDown(Integer.valueOf(this.index));
            }
            if (keyCode == 19) {
                return this.owner.keyListener.onKeyUp(Integer.valueOf(this.index));
            }
            if (keyCode == 22) {
                return this.owner.keyListener.onKeyRight(Integer.valueOf(this.index));
            }
            if (keyCode == 21) {
                return this.owner.keyListener.onKeyLeft(Integer.valueOf(this.index));
            }
        }
        return false;
    }
}
