/*
 * Finishes setting up the popup's side bar after ShowMenuHandler has built the window; it receives
 * the message that FocusDelayTask posts from its background thread and runs on the thread that
 * created the PopupMenu. It reads popupRoot, sideBar and itemList, so it must run after the popup
 * is shown. The four side-bar entries share the menu's key and touch listeners, and the entry at
 * position 2 starts focused with its choices filled into the item list.
 */
package tg.zhibodi.browser.player;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import tg.zhibodi.browser.R;

class FocusHandler extends Handler {
    final PopupMenu menu;

    FocusHandler(PopupMenu popupMenu) {
        this.menu = popupMenu;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A new focus listener is added to the popup's view tree each time this message is
        // handled.
        this.menu.popupRoot.getViewTreeObserver().addOnGlobalFocusChangeListener(new PlayerFocusListener(this));
        // Entries are taken by fixed child position (0, 2, 3, 1), so reordering the side bar in
        // the popup_menu layout changes which entry gets each role.
        TextView scaleOption = (TextView) this.menu.sideBar.getChildAt(0);
        TextView sourceOption = (TextView) this.menu.sideBar.getChildAt(2);
        TextView definitionOption = (TextView) this.menu.sideBar.getChildAt(3);
        TextView playerOption = (TextView) this.menu.sideBar.getChildAt(1);
        float textSize = this.menu.smallTextSize;
        try {
            // Unit 0 is pixels, matching smallTextSize, which the menu derives in pixels from a
            // dimension resource.
            scaleOption.setTextSize(0, textSize);
            sourceOption.setTextSize(0, textSize);
            definitionOption.setTextSize(0, textSize);
            playerOption.setTextSize(0, textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scaleOption.setOnKeyListener(this.menu.keyListener);
        sourceOption.setOnKeyListener(this.menu.keyListener);
        definitionOption.setOnKeyListener(this.menu.keyListener);
        playerOption.setOnKeyListener(this.menu.keyListener);
        scaleOption.setOnTouchListener(this.menu.touchListener);
        sourceOption.setOnTouchListener(this.menu.touchListener);
        definitionOption.setOnTouchListener(this.menu.touchListener);
        playerOption.setOnTouchListener(this.menu.touchListener);
        // All four backgrounds are cleared first, so only the entry given the focus background
        // below shows it.
        scaleOption.setBackgroundResource(0);
        sourceOption.setBackgroundResource(0);
        definitionOption.setBackgroundResource(0);
        playerOption.setBackgroundResource(0);
        sourceOption.setFocusable(true);
        // Focus is requested both normally and from touch, so the entry takes focus even while the
        // view tree is in touch mode.
        sourceOption.requestFocus();
        sourceOption.requestFocusFromTouch();
        sourceOption.setBackgroundResource(R.drawable.player_item_focus_bg);
        // Fills itemList with the source choices before recording this entry as lastFocused.
        this.menu.fillSourceOptions(sourceOption);
        this.menu.lastFocused = sourceOption;
    }
}
