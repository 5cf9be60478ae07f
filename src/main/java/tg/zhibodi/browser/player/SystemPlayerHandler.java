/*
 * Main-thread handler that drives the player through numbered messages sharing SystemPlayer
 * fields. Message 0 is a self-rescheduling one-second tick: it updates position, wall clock, seek
 * bar, buffering indicator and resume cache. Other messages hide controls, pause, toggle play and
 * pause, jump 10 s, nudge and then commit the seek bar, replay, refresh the network speed and show
 * the error dialog. durationChecked acts as the paused flag throughout: message 10 pauses when it
 * is false and then flips it.
 */
package tg.zhibodi.browser.player;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dodola.rocoo.Hack;

import java.util.Calendar;

import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.Logger;

class SystemPlayerHandler extends Handler {
    final SystemPlayer player;

    SystemPlayerHandler(SystemPlayer pl) {
        player = pl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // This return also skips rescheduling, so the tick loop stops; another message 0
                // is needed to restart it.
                if (player.videoView == null || player.isSuspended) {
                    return;
                }
                int position = player.videoView.getCurrentPosition();
                Logger.logInfo("SystemPlayer", "--mVideoView.getCurrentPosition()==...." + position);
                int version = BrowserUtils.getSdkVersion(player);
                // Below API 9 there are no buffering info events, so a stall is inferred from
                // movement since the last tick. Example: with saved 10000, a position of 10300
                // gives diff 300 and shows the indicator, while 11000 gives diff 1000 and hides
                // it.
                if (version < 9) {
                    if (player.videoUri != null && !player.isSuspended && player.activityStarted && !player.durationChecked && !player.isExiting && player.isNetworkStream) {
                        int diff = position - player.savedPosition;
                        Logger.logInfo("SystemPlayer", "--buffering....");
                        if (diff <= -500 || diff >= 500) {
                            if (player.errorLayout != null) {
                                player.errorLayout.setVisibility(View.GONE);
                            }
                        } else if (player.errorLayout != null) {
                            player.errorLayout.setVisibility(View.VISIBLE);
                        }
                    } else if ((player.durationChecked || !player.isNetworkStream) && player.errorLayout != null) {
                        player.errorLayout.setVisibility(View.GONE);
                    }
                }
                // On any version, a paused player or non-network media never shows the indicator.
                if ((player.durationChecked || !player.isNetworkStream) && player.errorLayout != null) {
                    player.errorLayout.setVisibility(View.GONE);
                }
                // For live streams, a position unchanged since the last tick posts updateRunnable
                // once, 5 s later, on a new Handler. The null check prevents a second post while
                // one is pending.
                if (player.isLive) {
                    if (player.savedPosition == position) {
                        if (player.secondaryHandler == null) {
                            player.secondaryHandler = new Handler();
                            player.secondaryHandler.postDelayed(player.updateRunnable, 5000);
                        }
                    } else {
                        // In this branch the position has changed, so this only checks for a
                        // pending handler. The delayed runnable is cancelled once playback moves
                        // again.
                        if (!(player.savedPosition == position || player.secondaryHandler == null)) {
                            player.secondaryHandler.removeCallbacks(player.updateRunnable);
                            player.secondaryHandler = null;
                        }
                        // Only positive positions are saved, so a momentary 0 does not erase the
                        // last known position.
                        if (position > 0) {
                            player.savedPosition = position;
                        }
                    }
                } else if (position > 0) {
                    player.savedPosition = position;
                }
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // Each clock field is padded to two digits, so 9:05:00 shows as "09:05:00".
                String sbHour = hour == 0 ? "00" : hour > 0 && hour < 10 ? "0" + hour : String.valueOf(hour);
                String sbMinute = minute == 0 ? "00" : minute > 0 && minute < 10 ? "0" + minute : String.valueOf(minute);
                String sbSecond = second == 0 ? "00" : second > 0 && second < 10 ? "0" + second : String.valueOf(second);
                player.subtitleView.setText(sbHour + ":" + sbMinute + ":" + sbSecond);
                // Secondary progress scales the buffer percentage to the bar range: 40 percent of
                // a 120000 max gives 48000. Local media shows none.
                player.seekBar.setProgress(position);
                if (player.isNetworkStream) {
                    player.seekBar.setSecondaryProgress((player.videoView.getBufferPercentage() * player.seekBar.getMax()) / 100);
                } else {
                    player.seekBar.setSecondaryProgress(0);
                }
                player.onPositionChanged(player.retryCount);
                player.currentTimeView.setText(player.formatTime(position));
                // The resume position is cached only while playback has not ended and lastState is
                // 0. The second argument is whether the episode number is 1.
                if (!player.playbackEnded && player.lastState == 0) {
                    PlayPositionCache.getInstance().resolvePosition(player, player.videoInfo.getEpisode() == 1, player.cacheKey, player.savedPosition);
                }
                // The tick reschedules itself every second until the player is suspended or
                // exiting; removing first keeps it to a single loop.
                if (!player.isSuspended && !player.isExiting) {
                    player.mainHandler.removeMessages(0);
                    player.mainHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                }
                break;
            case 1:
                player.hideControls();
                break;
            case 3:
                if (player.videoView != null) {
                    player.videoView.pause();
                    break;
                }
                break;
            case 7:
                player.activityStarted = true;
                break;
            case 9:
                player.updatePauseButton();
                break;
            case 10:
                // When paused, playback resumes, the loading layout is hidden and auto-hide
                // restarts. Otherwise the video pauses, the loading layout shows, and the controls
                // stay visible because auto-hide is cancelled and not rescheduled.
                if (player.durationChecked) {
                    player.videoView.start();
                    player.loadingLayout.setVisibility(View.GONE);
                    player.activityStarted = true;
                    player.cancelHide();
                    player.scheduleHide();
                } else {
                    player.videoView.pause();
                    player.loadingLayout.setVisibility(View.VISIBLE);
                    player.cancelHide();
                    player.showControls();
                    player.activityStarted = false;
                }
                // The flag is flipped after acting, so each message 10 alternates between pause
                // and resume.
                player.durationChecked = !player.durationChecked;
                break;
            case 11:
                if (player.videoView != null) {
                    int s;
                    int position2 = player.videoView.getCurrentPosition();
                    if ("10" != null) {
                        s = Integer.valueOf("10").intValue();
                    } else {
                        s = 10;
                    }
                    // Jumps back 10 s (10000 ms) from the current position; message 12 does the
                    // same forward.
                    player.videoView.seekTo(position2 - (s * 1000));
                }
                // Controls are shown and auto-hide restarts whether or not a jump happened.
                player.showControls();
                player.cancelHide();
                player.scheduleHide();
                break;
            case 12:
                if (player.videoView != null) {
                    int i2;
                    int position3 = player.videoView.getCurrentPosition();
                    if ("10" != null) {
                        i2 = Integer.valueOf("10").intValue();
                    } else {
                        i2 = 10;
                    }
                    player.videoView.seekTo((i2 * 1000) + position3);
                }
                player.showControls();
                player.cancelHide();
                player.scheduleHide();
                break;
            case 14:
                player.replay2();
                break;
            case 15:
                String speed = NetworkSpeed.getNetworkSpeed();
                // The speed appears only for network streams; otherwise both views are hidden.
                if (player.durationView == null || !player.isNetworkStream) {
                    // Speed is shown only for network streams.
                    if (player.durationView != null) player.durationView.setVisibility(View.GONE);
                } else {
                    player.durationView.setText(speed);
                }
                if (player.titleView == null || !player.isNetworkStream) {
                    if (player.titleView != null) player.titleView.setVisibility(View.GONE);
                } else {
                    player.titleView.setText(speed);
                }
                // The speed refresh repeats every second until the player is suspended.
                if (!player.isSuspended) {
                    player.mainHandler.removeMessages(15);
                    player.mainHandler.sendEmptyMessageDelayed(15, 1000);
                }
                break;
            case 16:
                // The dialog can appear only before the first successful prepare, since
                // MediaPreparedListener sets hasRetried.
                if (!player.hasRetried) {
                    player.exitDialogBuilder = new AlertDialog.Builder(player);
                    player.exitDialogBuilder.setTitle("提示");
                    // The message from errorCode (recorded by MediaErrorListener) and the dismiss
                    // button are added only while playback has not ended.
                    if (!player.playbackEnded) {
                        player.setErrorMessage(player.errorCode);
                        player.exitDialogBuilder.setNegativeButton("确定", new DialogDismissListener(this));
                    }
                    // The dialog is created once and reused until DialogDismissListener clears the
                    // field.
                    if (player.exitDialog == null) {
                        player.exitDialog = player.exitDialogBuilder.create();
                    }
                    if (player.exitDialog != null && !player.exitDialog.isShowing()) {
                        player.exitDialog.show();
                    }
                }
                break;
            case 17:
                player.showControls();
                player.duration = player.videoView.getDuration();
                if (player.duration > 0) {
                    player.mainHandler.removeMessages(0);
                    // Moves the seek bar back by 0.5 percent of its range without seeking the
                    // video, stopping at 0: a 600000 max gives a 3000 step. Message 18 moves
                    // forward and stops at the max.
                    int pos = (int) (player.seekBar.getMax() * 0.005d);
                    int prog = player.seekBar.getProgress() - pos;
                    if (prog < 0) {
                        prog = 0;
                    }
                    player.seekBar.setProgress(prog);
                    player.currentTimeView.setText(player.formatTime(prog));
                    // The tick is removed and restarted 1 s later, so the nudged value stays
                    // visible until then; messages 19 and 20 commit it with seekTo.
                    player.mainHandler.sendEmptyMessageDelayed(0, 1000);
                }
                player.cancelHide();
                player.scheduleHide();
                break;
            case 18:
                player.showControls();
                player.duration = player.videoView.getDuration();
                if (player.duration > 0) {
                    player.mainHandler.removeMessages(0);
                    int duty = (int) (player.seekBar.getMax() * 0.005d);
                    int newposition2 = player.seekBar.getProgress() + duty;
                    if (newposition2 > player.seekBar.getMax()) {
                        newposition2 = player.seekBar.getMax();
                    }
                    player.seekBar.setProgress(newposition2);
                    player.currentTimeView.setText(player.formatTime(newposition2));
                    player.mainHandler.sendEmptyMessageDelayed(0, 1000);
                }
                player.cancelHide();
                player.scheduleHide();
                break;
            case 19:
                player.duration = player.videoView.getDuration();
                if (player.duration > 0) {
                    int newposition3 = player.seekBar.getProgress();
                    // Commits the nudged bar position, and message 7 marks the activity started
                    // again 1 s later.
                    player.videoView.seekTo(newposition3);
                    player.mainHandler.sendEmptyMessageDelayed(7, 1000);
                }
                player.cancelHide();
                player.scheduleHide();
                break;
            case 20:
                player.duration = player.videoView.getDuration();
                if (player.duration > 0) {
                    // Commits the bar position without the delayed message 7 that message 19
                    // sends.
                    player.videoView.seekTo(player.seekBar.getProgress());
                    break;
                }
                break;
            default:
                break;
        }
        // The base handler also receives every message, including those this switch ignores.
        super.handleMessage(msg);
    }
}
