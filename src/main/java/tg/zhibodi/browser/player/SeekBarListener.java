package tg.zhibodi.browser.player;

import android.view.View;
import android.widget.SeekBar;

import com.dodola.rocoo.Hack;

/**
 * Links the seek bar to the video. While the user drags, each change seeks at once. On release it
 * re-reads the duration, handles stream loading state, refreshes the pause button and restarts
 * auto-hide.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SystemPlayer player;

    SeekBarListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Only user changes seek; the tick loop's setProgress calls arrive with fromUser false, so
        // they never seek back into the video.
        if (fromUser) {
            player.videoView.seekTo(progress);
            // For network streams the error layout is shown as a loading indicator until the info
            // or tick code hides it.
            if (player.errorLayout != null && player.isNetworkStream) {
                player.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.duration = player.videoView.getDuration();
        if (player.duration > 0) {
            // For a network stream that is not paused, the activity is marked not started. Message 7
            // after 1 s marks it started again.
            if (!(player.videoUri == null || player.durationChecked || !player.isNetworkStream)) {
                player.activityStarted = false;
                if (player.errorLayout != null) {
                    player.errorLayout.setVisibility(View.VISIBLE);
                }
                player.mainHandler.sendEmptyMessageDelayed(7, 1000);
            }
            // Message 9 refreshes the pause button after every release, as long as the duration is
            // positive.
            player.mainHandler.sendEmptyMessage(9);
        }
        // Auto-hide is restarted on every release, even when the duration is unknown.
        player.scheduleHide();
    }
}
