package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

/**
 * Size-change callback of the video view. It records the new video width and height from the
 * player, runs the view's sizeChangeListener action, and then resizes the surface holder when both
 * dimensions are nonzero.
 */
class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoView videoView;

    VideoSizeChangedListener(VideoView view) {
        this.videoView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read from the player rather than from the width and height arguments.
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        if (videoView.sizeChangeListener != null) {
            videoView.sizeChangeListener.perform();
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
        }
    }
}
