/*
 * Runs two jobs for CustomVideoPlayer through its message queue. Message 10 writes the current
 * network speed into the title and subtitle views and re-posts itself every second until
 * backPressedOnce is set. Message 11 switches between two playback and control states, using
 * controlsVisible to choose the branch.
 */
package tg.zhibodi.browser.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dodola.rocoo.Hack;

class PlayerHandler extends Handler {
    final CustomVideoPlayer player;

    PlayerHandler(CustomVideoPlayer player) {
        this.player = player;
        // Never runs; keeps a reference to the hotfix Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10: {
                String speed = NetworkSpeed.getNetworkSpeed();
                // The speed text only shows for network streams; otherwise both views are set GONE.
                if (player.subtitleView != null && player.isNetworkStream) {
                    player.subtitleView.setText(speed);
                } else if (player.subtitleView != null) {
                    player.subtitleView.setVisibility(View.GONE);
                }
                if (player.titleView != null && player.isNetworkStream) {
                    player.titleView.setText(speed);
                } else if (player.titleView != null) {
                    player.titleView.setVisibility(View.GONE);
                }
                // Removing queued copies before re-posting leaves one pending message 10, so
                // repeated triggers don't speed up the one-second refresh.
                if (!player.backPressedOnce) {
                    player.handler.removeMessages(10);
                    player.handler.sendEmptyMessageDelayed(10, 1000L);
                }
                break;
            }
            case 11: {
                // When controlsVisible is true this hides controlsLayout and sets controlsHidden;
                // otherwise it shows controlsLayout, clears controlsHidden and calls
                // onPlaybackPaused.
                if (player.controlsVisible) {
                    player.videoView.initVideoView();
                    player.mediaController.onPlaybackResumed();
                    player.controlsLayout.setVisibility(View.GONE);
                    player.controlsHidden = true;
                } else {
                    player.videoView.openVideo();
                    player.controlsLayout.setVisibility(View.VISIBLE);
                    player.mediaController.onPlaybackPaused();
                    player.controlsHidden = false;
                }
                // Flipped after either branch, so each message 11 takes the other branch from the
                // one before.
                player.controlsVisible = !player.controlsVisible;
                break;
            }
        }
    }
}
