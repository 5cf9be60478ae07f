/*
 * Handler tied to the looper of the thread that constructs the GridItemView. Any message, whatever
 * its content, moves focus to the first item's image view on that thread.
 */
package tg.zhibodi.browser.ui.MainActivityPackage;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class FocusHandler extends Handler {
    final GridItemView page;

    FocusHandler(GridItemView gridItemView) {
        super();
        this.page = gridItemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        this.page.itemStore.views[0].imageView.requestFocus();
    }
}
