/*
 * Key listener for the episode item at position: on key release, D-pad Left and Right pass
 * focusIndex minus or plus one to clampFocusIndex and update the left and right arrows, while
 * Menu, Enter and D-pad Center play that episode. lastFocus steps by one only when isOutOfColumns
 * rejects the new value. Every path returns false.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.KeyEvent;
import android.view.View;

import com.dodola.rocoo.Hack;

class PlatKeyListener implements android.view.View.OnKeyListener {

    final Cls_zbb_PlatActivity activity;
    int position;

    PlatKeyListener(Cls_zbb_PlatActivity activity, int i) {
        this.activity = activity;
        position = i;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        int j = keyevent.getAction();
        // Action 1 is KeyEvent.ACTION_UP, so work happens on release; key-down events fall through
        // untouched.
        if (j == 1) {
            if (i == 21) {
                int k = activity.focusIndex;
                // Arrows change only when clampFocusIndex accepts the move and itemCount exceeds
                // maxColumns; with 4 columns and 3 items nothing changes.
                if (activity.clampFocusIndex(activity.focusIndex - 1) && activity.itemCount > activity.maxColumns) {
                    if (activity.isOutOfColumns(activity.lastFocus - 1)) {
                        if (activity.focusIndex - 1 < 0)
                            activity.leftArrow.setVisibility(View.INVISIBLE);
                        else
                            activity.leftArrow.setVisibility(View.VISIBLE);
                    } else {
                        if (activity.focusIndex < activity.lastFocus - 1)
                            activity.leftArrow.setVisibility(View.INVISIBLE);
                        else
                            activity.leftArrow.setVisibility(View.VISIBLE);
                        activity.lastFocus = activity.lastFocus - 1;
                    }
                    // The right arrow reappears while focusIndex is below itemCount - (maxColumns
                    // - 1); e.g. 10 items and 4 columns give 7, so index 6 shows it.
                    if (activity.focusIndex < activity.itemCount - (activity.maxColumns - 1))
                        activity.rightArrow.setVisibility(View.VISIBLE);
                }
            } else if (i == 22) {
                int l = activity.focusIndex;
                if (activity.clampFocusIndex(activity.focusIndex + 1) && activity.itemCount > activity.maxColumns) {
                    if (activity.isOutOfColumns(activity.lastFocus + 1)) {
                        if (activity.focusIndex + 1 < activity.itemCount)
                            activity.rightArrow.setVisibility(View.VISIBLE);
                        else
                            activity.rightArrow.setVisibility(View.INVISIBLE);
                    } else {
                        // Hides the right arrow when fewer items remain from focusIndex than
                        // columns remain after lastFocus, e.g. 10 items, focusIndex 8, 4 columns,
                        // lastFocus 1: 2 < 3 hides it.
                        if (activity.itemCount - activity.focusIndex < activity.maxColumns - activity.lastFocus)
                            activity.rightArrow.setVisibility(View.INVISIBLE);
                        else
                            activity.rightArrow.setVisibility(View.VISIBLE);
                        activity.lastFocus = activity.lastFocus + 1;
                    }
                    // With 4 columns the left arrow shows once focusIndex is 3 or more.
                    if (activity.focusIndex >= activity.maxColumns - 1)
                        activity.leftArrow.setVisibility(View.VISIBLE);
                }
            } else if (i != 4) {
                // Back (4) skips this block; Menu (82), Enter (66) and D-pad Center (23) play the
                // episode, and any other key returns false here.
                if (i == 82)
                    activity.playEpisode(position);
                else if (i == 66) {
                    activity.playEpisode(position);
                } else {
                    if (i != 23)
                        return false;
                    activity.playEpisode(position);
                }
            }
        }
        // False even after playing, so the key event is never marked consumed.
        return false;
    }
}
