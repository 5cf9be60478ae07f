package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

class FocusDelayTask implements Runnable {
    final PopupMenu menu;

    FocusDelayTask(PopupMenu popupMenu) {
        this.menu = popupMenu;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Runs on a worker thread. The post hands the work back to layoutHandler's thread.
        this.menu.layoutHandler.sendEmptyMessageDelayed(0, 0L);
    }
}
