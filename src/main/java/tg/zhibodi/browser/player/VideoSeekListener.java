/*
 * Relays seek completion from the Android MediaPlayer to the VideoView's seekCompleteListener, if
 * one is set, passing the view's own mediaPlayer field rather than the callback's argument.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

class VideoSeekListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoView videoView;

    VideoSeekListener(VideoView videoView) {
        this.videoView = videoView;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (videoView.seekCompleteListener != null) {
            videoView.seekCompleteListener.onSeekComplete(videoView.mediaPlayer);
        }
    }
}
