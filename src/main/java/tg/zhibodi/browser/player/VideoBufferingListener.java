/*
 * Stores each buffering percentage from the Android MediaPlayer on the VideoView, then passes it
 * to the view's own buffering listener when one is set.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        videoView.bufferPercent = percent;
        if (videoView.bufferingUpdateListener != null) {
            // Passes the view's mediaPlayer field to the listener rather than the callback's
            // argument.
            videoView.bufferingUpdateListener.onBufferingUpdate(videoView.mediaPlayer, percent);
        }
    }
}
