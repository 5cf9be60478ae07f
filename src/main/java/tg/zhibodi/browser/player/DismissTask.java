package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

/**
 * Posted by scheduleHide to close the popup when the 10 second wait ends.
 */
class DismissTask implements Runnable {
    final PopupMenu menu;

    DismissTask(PopupMenu popupMenu) {
        this.menu = popupMenu;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        menu.dismiss();
    }
}
