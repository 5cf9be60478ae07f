package tg.zhibodi.browser.player;

import com.dodola.rocoo.Hack;

/**
 * Releases the video view's media player when one exists. It then clears the reference and sets
 * the view's state to 0, whether or not a player existed.
 */
class ReleasePlayerRunnable implements Runnable {
    final VideoView videoView;

    ReleasePlayerRunnable(VideoView view) {
        this.videoView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (videoView.mediaPlayer != null) {
            videoView.mediaPlayer.release();
        }
        videoView.mediaPlayer = null;
        videoView.currentState = 0;
    }
}
