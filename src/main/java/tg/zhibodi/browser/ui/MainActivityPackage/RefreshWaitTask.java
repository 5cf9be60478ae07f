/*
 * Polls every 30 ms, up to 20 times (about 600 ms), for the layout manager's first image view.
 * When it appears, it posts an empty message to the page's handler so the focus refresh runs on
 * that handler's thread. If the view never appears or the sleep is interrupted, nothing is posted.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import com.dodola.rocoo.Hack;

class RefreshWaitTask implements Runnable {
    final MainPagerController page;

    RefreshWaitTask(MainPagerController mainPagerController) {
        this.page = mainPagerController;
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
                if (this.page.layoutManager.itemSource.itemViews[0].imageView == null) {
                    i++;
                } else {
                    this.page.handler.sendEmptyMessage(0);
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
