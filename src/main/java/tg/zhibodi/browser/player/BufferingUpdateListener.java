/*
 * Buffering-progress callback bound to a player; it ignores the reported percentage and does
 * nothing, so buffering is not tracked through this path.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final SystemPlayer player;

    BufferingUpdateListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
