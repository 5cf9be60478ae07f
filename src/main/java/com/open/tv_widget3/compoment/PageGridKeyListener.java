/*
 * Forwards D-pad key-down presses in one page's grid to the view's keyListener, passing the page
 * number given to the constructor so the receiver knows which page the key came from. Each press
 * is checked with KeyPressFilter.isKeyPressValid first; a rejected press still returns true,
 * consuming the key so the grid does not move on its own.
 */
package com.open.tv_widget3.compoment;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.util.KeyPressFilter;

class PageGridKeyListener implements View.OnKeyListener {
    final TVPageGridView owner;

    private int position;

    public PageGridKeyListener(TVPageGridView pgInt, int position) {
        owner = pgInt;
        this.position = 0;

        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return (KeyPressFilter.isKeyPressValid()) ? owner.keyListener.onKeyDown(this.position) : true;

            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return (KeyPressFilter.isKeyPressValid()) ? owner.keyListener.onKeyUp(this.position) : true;

            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return (KeyPressFilter.isKeyPressValid()) ? owner.keyListener.onKeyRight(this.position) : true;

            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return (KeyPressFilter.isKeyPressValid()) ? owner.keyListener.onKeyLeft(this.position) : true;

            }
        }
        // Other keys and key-up events are not consumed.
        return false;
    }
}
