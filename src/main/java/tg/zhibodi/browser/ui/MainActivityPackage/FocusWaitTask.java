/*
 * Background poll started by GridItemView.bind. Every 30 ms, for up to 20 tries (about 600 ms), it
 * checks whether the first item's image view exists. Once it does, it posts an empty message to
 * the owner's FocusHandler.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

class FocusWaitTask implements Runnable {
    final GridItemView owner;

    FocusWaitTask(GridItemView gridItemView) {
        this.owner = gridItemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        int i = 0;
        while (i < 20) {
            try {
                Thread.sleep(30);
                // Any exception, including an interrupted sleep or an empty item array, ends the
                // poll without posting.
                if (this.owner.itemStore.views[0].imageView == null) {
                    i++;
                } else {
                    this.owner.handler.sendEmptyMessage(0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
