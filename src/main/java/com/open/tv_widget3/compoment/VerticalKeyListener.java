/*
 * Forwards D-pad key-down presses on the vertical list to the owner's keyListener with a null
 * argument and returns whatever it returns, so the receiver decides whether the key is consumed.
 * Unlike the grid listeners, there is no KeyPressFilter check, so every press is forwarded.
 */
package com.open.tv_widget3.compoment;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * 垂直滚动按键事件
 */
class VerticalKeyListener implements View.OnKeyListener {
    final TVVeriticalListView2 owner;

    VerticalKeyListener(TVVeriticalListView2 listView) {
        owner = listView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return owner.keyListener.onKeyDown(null);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return owner.keyListener.onKeyUp(null);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return owner.keyListener.onKeyRight(null);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return owner.keyListener.onKeyLeft(null);
            }
        }
        // Other keys and key-up events fall through unconsumed.
        return false;
    }
}
