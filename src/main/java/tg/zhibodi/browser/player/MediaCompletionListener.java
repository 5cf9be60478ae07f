/*
 * Handles the end of playback. The playbackEnded flag lets the body run once until prepare clears
 * it again. With a URI set, it clears the saved position and then does one of three things: it
 * finishes the activity when hasNoUri is set, restarts live streams through replay2, or shows the
 * exit dialog.
 */
package tg.zhibodi.browser.player;

import android.media.MediaPlayer;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.Logger;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final SystemPlayer player;

    MediaCompletionListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.logInfo("SystemPlayer", "onCompletion()=================" + player.playbackEnded);
        // Duplicate completion callbacks for the same playback are ignored here;
        // MediaPreparedListener resets the flag to false.
        if (!player.playbackEnded) {
            player.playbackEnded = true;
            Logger.logInfo("SystemPlayer", "onCompletion()===============+isOnCompletion");
            player.activityStarted = false;
            if (player.videoUri != null) {
                // With the saved position at 0, the fallback seek in MediaPreparedListener
                // (savedPosition > 0) is skipped, so the next prepare starts from the beginning.
                player.savedPosition = 0;
                if (player.hasNoUri) {
                    player.isFinishing = true;
                    player.finish();
                } else if (player.isLive) {
                    player.replay2();
                } else {
                    player.showExitDialog();
                }
            }
        }
    }
}
