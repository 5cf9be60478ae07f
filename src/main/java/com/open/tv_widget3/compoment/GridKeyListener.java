/*
 * Forwards D-pad key-down presses on the grid to the owner's keyListener, passing null as the
 * argument. Each press first goes through KeyPressFilter.isKeyPressValid; when that returns false
 * the key is still reported as consumed, so the grid's own navigation does not run for it.
 */
package com.open.tv_widget3.compoment;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.util.KeyPressFilter;

 class GridKeyListener implements View.OnKeyListener {
    final TVGridView owner;

    GridKeyListener(TVGridView view) {
        owner = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return KeyPressFilter.isKeyPressValid() ? owner.keyListener.onKeyDown(null) : true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return KeyPressFilter.isKeyPressValid() ? owner.keyListener.onKeyUp(null) : true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return KeyPressFilter.isKeyPressValid() ? owner.keyListener.onKeyRight(null) : true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return KeyPressFilter.isKeyPressValid() ? owner.keyListener.onKeyLeft(null) : true;
            }
        }
        // Key-up events and any other keys return false, so the view handles them normally.
        return false;
    }
}
