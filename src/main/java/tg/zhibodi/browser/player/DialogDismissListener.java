/*
 * Button handler for the error dialog built by message 16; it hides that dialog, marks the player
 * suspended, queues message 8 on the exit handler and drops the dialog.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final SystemPlayerHandler handler;

    DialogDismissListener(SystemPlayerHandler h) {
        this.handler = h;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.player.exitDialog.hide();
        handler.player.isSuspended = true;
        handler.player.exitHandler.sendEmptyMessage(8);
        // Clearing the field lets the next message 16 create a new dialog instead of reusing this
        // one.
        handler.player.exitDialog = null;
    }
}
