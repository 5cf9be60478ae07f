/*
 * Ties the VideoView's playback to its SurfaceHolder lifecycle. Creating the surface stores the
 * holder and either reattaches it to the existing player or opens the video. A change of surface
 * size may start playback. Destroying the surface drops the holder and releases the player unless
 * the player is in state 6.
 */
package tg.zhibodi.browser.player;

import android.view.SurfaceHolder;

import com.dodola.rocoo.Hack;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoView videoView;

    VideoSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        videoView.pixelAspectNum = width;
        videoView.pixelAspectDen = height;
        boolean validState = videoView.targetState == 3;
        boolean sizeMatch = videoView.videoWidth == width && videoView.videoHeight == height;
        // Playback starts only when a player exists, targetState is 3 and the new surface size
        // equals the video size; a pending seekPosition is applied before start.
        if (videoView.mediaPlayer != null && validState && sizeMatch) {
            if (videoView.seekPosition != 0) {
                videoView.seekTo(videoView.seekPosition);
            }
            videoView.start();
            if (videoView.mediaController != null) {
                // Hiding before show makes the controller display again even if it was already
                // showing.
                if (videoView.mediaController.isShowing()) {
                    videoView.mediaController.hide();
                }
                videoView.mediaController.show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        // With a player in state 6 and a target of 7, the existing player only gets the new
        // surface; every other case opens the video again.
        if (videoView.mediaPlayer != null && videoView.currentState == 6 &&
                videoView.targetState == 7) {
            videoView.mediaPlayer.setDisplay(videoView.surfaceHolder);
        } else {
            videoView.openVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        // In state 6 the player is kept so that surfaceCreated can reattach it; in any other state
        // it is released.
        if (videoView.currentState != 6) {
            videoView.releasePlayer(true);
        }
    }
}
