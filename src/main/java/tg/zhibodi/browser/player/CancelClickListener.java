/*
 * Dialog button handler that requests exit the same way the Back-key listener does: it marks the
 * player suspended and queues message 5 on the exit handler.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final SystemPlayer player;

    CancelClickListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.isSuspended = true;
        // Removing any pending message 5 first keeps repeated clicks from stacking several exit
        // requests.
        player.exitHandler.removeMessages(5);
        player.exitHandler.sendEmptyMessage(5);
    }
}
