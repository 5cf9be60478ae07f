/*
 * Touch listener that plays the episode at its stored position when a touch ends (action 1,
 * MotionEvent.ACTION_UP) and consumes only that event; every other action returns false.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.MotionEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

class PlatTouchListener implements View.OnTouchListener {

    final Cls_zbb_PlatActivity activity;
    int position;

    PlatTouchListener(Cls_zbb_PlatActivity activity, int i) {
        this.activity = activity;
        position = i;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        boolean flag;
        // getAction() is compared whole, so only a plain ACTION_UP matches.
        if (motionevent.getAction() == 1) {
            activity.playEpisode(position);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
