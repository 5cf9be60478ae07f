/*
 * Runs the exit sequence on the player's exit handler. Message 5 shows the exiting text in the
 * title and name views and reveals the error layout, but only when the player is suspended. It
 * then always queues message 8, and message 8 dismisses the player's menu.
 */
package tg.zhibodi.browser.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dodola.rocoo.Hack;
import tg.zhibodi.browser.R;

class DisplayHandler extends Handler {
    final SystemPlayer player;

    DisplayHandler(SystemPlayer pl) {
        player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                if (player.isSuspended) {
                    player.titleView.setText(player.getBaseContext().getResources().getString(R.string.player_exiting));
                    player.nameView.setText(player.getBaseContext().getResources().getString(R.string.player_exiting));
                    if (player.errorLayout != null) {
                        player.errorLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Message 8 is queued whether or not the player was suspended, so the menu is
                // dismissed on every message 5.
                player.exitHandler.sendEmptyMessage(8);
                break;
            case 8:
                player.dismissMenu();
                break;
            default:
                break;
        }
    }
}
