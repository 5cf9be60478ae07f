/*
 * Handler for Cls_zbb_PlatActivity that acts on no message: after the base handleMessage, every
 * what falls into the default case and returns.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

import com.dodola.rocoo.Hack;

class PlatHandler extends Handler {

    final Cls_zbb_PlatActivity activity;

    PlatHandler(Cls_zbb_PlatActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Handler.handleMessage itself does nothing, so the switch is where cases would be added.
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
        }
    }
}
