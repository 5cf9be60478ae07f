package tg.zhibodi.browser.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.Logger;
import tg.zhibodi.browser.utils.SettingStore;

/**
 * Runs once the media is prepared. It resets the player's flags, reapplies the stored scale, sizes
 * the seek bar and total time from the duration, picks a resume position, starts playback and
 * restarts the periodic messages. The resume position comes from comparing the current cache key
 * with the history key; network streams fall back to looser comparisons of their split parts. The
 * flags reset here are what MediaErrorListener and MediaCompletionListener read.
 */
class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final SystemPlayer player;

    MediaPreparedListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Setting hasRetried blocks message 16, so the error dialog can appear only before the
        // first successful prepare.
        player.hasRetried = true;
        player.bufferingLayout.setVisibility(View.VISIBLE);
        player.controlsVisible = false;
        player.autoHideControls = false;
        player.activityStarted = true;
        player.loadHistoryPosition();
        // The scale setting defaults to 0 when it was never stored; VideoScaleApplier makes the
        // same call when the size changes.
        player.playEpisode(SettingStore.getInt2(player.getApplicationContext(), "setvideoScale", 0));
        if (!player.autoHideControls) {
            player.hideControls();
        }
        int duration = player.videoView.getDuration();
        Log.d("onCompletion", new StringBuilder(String.valueOf(duration)).toString());
        // The seek bar range equals the duration, so progress values are positions that
        // SeekBarListener and messages 19 and 20 pass straight to seekTo.
        player.seekBar.setMax(duration);
        player.totalTimeView.setText(player.formatTime(duration));
        String urill = player.cacheKey;
        Logger.logInfo("SystemPlayer", "urill===" + urill);
        String his = player.historyKey;
        Logger.logInfo("SystemPlayer", "his===" + his);
        // isPrepared works here as a "resume already applied" flag: it is cleared, and the first
        // matching test sets it so later tests are skipped.
        player.isPrepared = false;
        if (!(player.videoUri == null || his == null)) {
            // Network streams try three tests in order: the full key is equal, then the first two
            // parts are equal, then only the first part is equal. Example: urlParts {a,b,c}
            // against historyParts {a,x} fails the first two and matches the third. When the first
            // parts match, both arrays must have at least two elements. cacheKey must be non-null
            // here, since equals is called on it.
            if (player.isNetworkStream) {
                if (!player.isPrepared && urill.equals(his)) {
                    player.isPrepared = true;
                    if (player.historyPosition > 0) {
                        player.videoView.seekTo(player.historyPosition);
                    }
                }
                if (!player.isPrepared && player.urlParts[0].equals(player.historyParts[0]) && player.urlParts[1].equals(player.historyParts[1])) {
                    player.isPrepared = true;
                    if (player.historyPosition > 0) {
                        player.videoView.seekTo(player.historyPosition);
                    }
                }
                if (!player.isPrepared && player.urlParts[0].equals(player.historyParts[0])) {
                    player.isPrepared = true;
                    if (player.historyPosition > 0) {
                        player.videoView.seekTo(player.historyPosition);
                    }
                }
            } else if (!player.isPrepared && urill.equals(his)) {
                player.isPrepared = true;
                if (player.historyPosition > 0) {
                    player.videoView.seekTo(player.historyPosition);
                }
            } else if (player.savedPosition > 0) {
                // For non-network media whose key differs from the history key, this falls back to
                // the in-session position kept by the tick loop.
                player.videoView.seekTo(player.savedPosition);
            }
        }
        player.videoView.start();
        player.bufferingLayout.setVisibility(View.GONE);
        player.errorLayout.setVisibility(View.GONE);
        // These resets make completion handling active again and give MediaErrorListener a fresh
        // allowance of three quiet retries.
        player.playbackEnded = false;
        player.lastState = 0;
        player.replayCount = 0;
        // Message 9 refreshes the pause button to match the now-playing state.
        player.mainHandler.sendEmptyMessage(9);
        if (player.isDownloaded) {
            player.showControls();
        }
        // Cancelling before scheduling restarts the auto-hide timer instead of adding a second
        // one.
        player.cancelHide();
        player.scheduleHide();
        player.mainHandler.removeMessages(0);
        // Removing message 0 before the 500 ms start ensures only one 1 s tick loop runs.
        player.mainHandler.sendEmptyMessageDelayed(0, 500);
        player.mainHandler.removeMessages(6);
        player.mainHandler.sendEmptyMessage(6);
    }
}
