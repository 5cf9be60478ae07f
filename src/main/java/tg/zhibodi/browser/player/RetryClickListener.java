/*
 * Retry button handler: when media info is present it restarts through the custom player,
 * otherwise it replays the current URI.
 */
package tg.zhibodi.browser.player;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {
    final SystemPlayer player;

    RetryClickListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (player.mediaInfo != null) {
            player.startCustomPlayer();
        } else {
            player.playCurrentUri();
        }
    }
}
