/*
 * Decides what happens when the ijk player reports completion. A zero duration reloads the video
 * view from a URI built from videoInfo.getTitle() and keeps the player open, while any other
 * duration clears the saved position, marks the player as exiting and finishes it.
 */
package tg.zhibodi.browser.player;

import android.net.Uri;

import com.dodola.rocoo.Hack;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final CustomVideoPlayer player;

    PlayerCompletionListener(CustomVideoPlayer player) {
        this.player = player;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (player.videoView.getDuration() == 0) {
            player.videoView.setVideoURI(Uri.parse(player.videoInfo.getTitle()));
            player.videoView.initVideoView();
            return;
        }
        player.lastPosition = 0;
        player.exitRequested = true;
        player.finish();
    }
}
