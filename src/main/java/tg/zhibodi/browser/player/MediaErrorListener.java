package tg.zhibodi.browser.player;

import android.media.MediaPlayer;
import android.view.View;

import com.dodola.rocoo.Hack;

import tg.zhibodi.browser.utils.Logger;

/**
 * Error callback that picks between a quiet retry, a replay, switching to the custom player and a
 * button refresh, using the player's state flags.
 */
class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final SystemPlayer player;

    MediaErrorListener(SystemPlayer pl) {
        this.player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // isExiting is set before any branch, so every path below runs with it true and the tick
        // loop in message 0 stops rescheduling.
        player.isExiting = true;
        // Quiet retry path when all four tests fail (not downloaded, lastState 0, fewer than 3
        // retries, positive position). Example: an error at 5000 ms with replayCount 0 raises it
        // to 1 and calls replay2. After three such errors, replayCount 3 sends the fourth one into
        // this branch. A successful prepare resets the count to 0.
        if (player.isDownloaded || player.lastState != 0 || player.replayCount >= 3 || player.savedPosition <= 0) {
            if (player.isReplaying) {
                return true;
            }
            // isReplaying is already false here, so this tests lastState != 0 or no saved
            // position; otherwise, when downloaded or out of retries, the code falls through to
            // the single replay below.
            if (player.lastState != 0 || player.savedPosition <= 0 || player.isReplaying) {
                if (player.ownsMedia) {
                    return true;
                }
                if (player.isExiting && player.errorLayout != null) {
                    player.errorLayout.setVisibility(View.GONE);
                }
                player.errorCode = what;
                Logger.logInfo("SystemPlayer", "---onError----fristBufferOk============" + player.lastState);
                player.sendingMedia = true;
                Logger.logInfo("SystemPlayer", "---onError----softecoaded============" + player.sendingMedia);
                Logger.logError("SystemPlayer", "---onError---uri=====" + player.videoUri);
                // ownsMedia is false and sendingMedia true at this point, so the outcome depends
                // on videoUri. With no URI, message 9 refreshes the pause button. With a URI, the
                // player takes ownership and starts the custom player, and later errors then
                // return early at the ownsMedia check.
                if (player.videoUri == null || player.ownsMedia || !player.sendingMedia) {
                    Logger.logError("SystemPlayer", "onError: " + what + "," + extra);
                    player.mainHandler.removeMessages(9);
                    player.mainHandler.sendEmptyMessage(9);
                } else {
                    player.ownsMedia = true;
                    player.startCustomPlayer();
                }
                return true;
            }
            // Marking replay in progress makes further errors return at the isReplaying check
            // until replay runs; message 14 on the main handler calls replay2.
            player.isReplaying = true;
            if (player.mainHandler != null) {
                player.mainHandler.removeMessages(14);
                player.mainHandler.sendEmptyMessage(14);
            } else {
                player.replay2();
            }
            return true;
        }
        player.replayCount++;
        player.replay2();
        // Every path returns true, marking the error handled, so MediaPlayer does not go on to
        // call its completion listener.
        return true;
    }
}
