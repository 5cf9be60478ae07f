/*
 * Handler on the constructing thread's looper. Any message resets the layout manager, focuses the
 * first grouped item's view and reports that focus gain to the layout manager for index 0.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class RefreshFocusHandler extends Handler {
    final MainPagerController page;

    RefreshFocusHandler(MainPagerController mainPagerController) {
        super();
        this.page = mainPagerController;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        this.page.layoutManager.reset();
        this.page.layoutManager.itemSource.itemViews[0].imageView.requestFocus();
        this.page.layoutManager.onItemFocusGained(this.page.layoutManager.itemSource.itemViews[0].imageView, 0);
    }
}
