/*
 * Forwards Android MediaPlayer info events to the VideoView's infoListener when one is set, and
 * always returns true, reporting every info event as handled whether or not a listener exists.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoView videoView;

    VideoInfoListener(VideoView videoView) {
        this.videoView = videoView;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (videoView.infoListener != null) {
            videoView.infoListener.onInfo(mediaPlayer, what, extra);
        }
        return true;
    }
}
