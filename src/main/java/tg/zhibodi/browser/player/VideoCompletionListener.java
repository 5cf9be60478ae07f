package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

/**
 * Completion callback of the video view. It sets current and target state to 5 and hides the
 * view's media controller, then forwards the event to the view's registered completion listener
 * with the view's own player.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoView videoView;

    VideoCompletionListener(VideoView view) {
        this.videoView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.completionListener != null) {
            videoView.completionListener.onCompletion(videoView.mediaPlayer);
        }
    }
}
