/*
 * When the ijk player finishes preparing, calls playEpisode with the scale setting stored under
 * setvideoScale.
 */
package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.SettingStore;
import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final CustomVideoPlayer player;

    PlayerPreparedListener(CustomVideoPlayer player) {
        this.player = player;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        // Defaults to 0 when nothing is stored; PopupMenu uses the same key to pick the
        // highlighted scale entry.
        player.playEpisode(SettingStore.getInt2(CustomVideoPlayer.instance, "setvideoScale", 0));
    }
}
