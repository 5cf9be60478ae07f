/*
 * Key listener for one position of a TvPagedGridLayout, forwarding D-pad key-downs with that
 * position to the layout's keyListener. Presses rejected by KeyPressFilter are consumed without
 * forwarding. Up, right and left set the shared waitingForLoad flag before forwarding, and down is
 * forwarded only while that flag is set; otherwise down is consumed and dropped.
 */
package com.open.tv_widget3.compoment;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.open.tv_widget3.util.KeyPressFilter;

class KeyNavListener implements View.OnKeyListener {
    private int position;
    final TvPagedGridLayout owner;

    public KeyNavListener(TvPagedGridLayout layout, int position) {
        owner = layout;
        this.position = 0;

        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isValid = KeyPressFilter.isKeyPressValid();
            if (!isValid) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down stays blocked until an up, right or left press has set waitingForLoad; this
                // listener never clears the flag.
                if (!owner.waitingForLoad) {
                    return true;
                }
                return owner.keyListener.onKeyDown(this.position);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                owner.waitingForLoad = true;
                return owner.keyListener.onKeyUp(this.position);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                owner.waitingForLoad = true;
                return owner.keyListener.onKeyRight(this.position);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                owner.waitingForLoad = true;
                return owner.keyListener.onKeyLeft(this.position);
            }
        }
        return false;
    }
}
