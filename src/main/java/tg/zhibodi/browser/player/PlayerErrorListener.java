/*
 * Error callback for the ijk player that takes no action of its own; returning false reports every
 * error to the player as not handled.
 */
package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final CustomVideoPlayer player;

    PlayerErrorListener(CustomVideoPlayer player) {
        this.player = player;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
