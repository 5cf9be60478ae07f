/*
 * Handles Android MediaPlayer errors for the VideoView. It logs the two codes, sets currentState
 * and targetState to -1, hides the controller and offers the error to the view's errorListener. It
 * always returns true, so the platform player treats the error as handled and does not go on to
 * call its completion listener.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.dodola.rocoo.Hack;

class VideoViewErrorListener implements MediaPlayer.OnErrorListener {
    final VideoView videoView;

    VideoViewErrorListener(VideoView videoView) {
        this.videoView = videoView;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d(videoView.logTag, "Error: " + what + "," + extra);
        videoView.currentState = -1;
        videoView.targetState = -1;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.errorListener == null || !videoView.errorListener.onError(videoView.mediaPlayer, what, extra)) {
            if (videoView.getWindowToken() != null) {
                videoView.context.getResources();
            }
        }
        return true;
    }
}
