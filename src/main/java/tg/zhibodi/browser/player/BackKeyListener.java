/*
 * Turns a Back key press in a dialog into an exit request by marking the player suspended and
 * queueing message 5 on the player's exit handler.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dodola.rocoo.Hack;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final SystemPlayer player;

    BackKeyListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // A repeat count of 0 means only the first key-down of a held Back key queues the request,
        // not the auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            player.isSuspended = true;
            player.exitHandler.removeMessages(5);
            player.exitHandler.sendEmptyMessage(5);
        }
        // Returning true consumes every key, Back or not, so the dialog never handles keys itself.
        return true;
    }
}
