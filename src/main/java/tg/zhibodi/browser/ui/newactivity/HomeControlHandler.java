package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class HomeControlHandler extends Handler {

    final HomeActivity activity;

    HomeControlHandler(HomeActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Messages are dropped until the mouse service is bound. 100 shows the cursor, 101 hides
        // it, and every other what goes to onDirectionKey unchanged.
        if (activity.mouseService != null) {
            if (message.what == 100) {
                activity.mouseService.showCursor();
            } else if (message.what == 101) {
                activity.mouseService.hideCursor();
            } else {
                activity.mouseService.onDirectionKey(message.what);
            }
        }
    }
}
