package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

/**
 * Prepared callback of the video view. It records state 2, forwards the event, enables the
 * controller, stores the video size and applies any pending seekPosition. Playback starts here
 * only when the target state is 3: at once if the video reports no size, or when the size recorded
 * in pixelAspectNum/Den already equals the video size.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoView videoView;

    VideoPreparedListener(VideoView view) {
        this.videoView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.currentState = 2;
        if (videoView.preparedListener != null) {
            // The registered listener runs before the size and seek handling below, so it sees the
            // size fields from before this prepare.
            videoView.preparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null) {
            videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        int seekToPosition = videoView.seekPosition;
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        // A zero width or height means no size to apply to the surface, so playback can start
        // without waiting.
        if (videoView.videoWidth == 0 || videoView.videoHeight == 0) {
            if (videoView.targetState == 3) {
                videoView.start();
            }
        } else {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
            if (videoView.pixelAspectNum == videoView.videoWidth && videoView.pixelAspectDen == videoView.videoHeight) {
                if (videoView.targetState == 3) {
                    videoView.start();
                    if (videoView.mediaController != null) {
                        videoView.mediaController.show();
                    }
                } else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0) && videoView.mediaController != null) {
                    videoView.mediaController.show(0);
                }
            }
        }
    }
}
