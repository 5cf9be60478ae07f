/*
 * Drives the system video player under Robolectric through intents built by the shared PlayerTests
 * helpers, and checks playback, remote keys, resume positions, the mobile-network warning and
 * error recovery. A test gives a clip a playable length with playable, builds a video item with
 * openVideoItem and launches it with startSystemPlayer. AppRunner.run then advances time and
 * AppRunner.press sends keys. Every test starts on wifi, so only the test that switches to a
 * mobile network sees the warning dialog.
 */
package tg.zhibodi.browser.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tg.zhibodi.browser.player.PlayerTests.CLIP;
import static tg.zhibodi.browser.player.PlayerTests.CLIP2;
import static tg.zhibodi.browser.player.PlayerTests.openVideoItem;
import static tg.zhibodi.browser.player.PlayerTests.playable;
import static tg.zhibodi.browser.player.PlayerTests.source;
import static tg.zhibodi.browser.player.PlayerTests.startSystemPlayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class SystemPlayerTest {
    /**
     * Sets wifi before each test so the mobile-network warning stays out of the tests that do not
     * ask for it.
     */
    @Before
    public void wifi() {
        PlayerTests.network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void playsChosenSourceDrivenByKeys() {
        // Only the second source is made playable, and index 1 selects it. The title text and the
        // 600000 seek-bar maximum then show that the second source, not the first, is the one
        // playing.
        playable(CLIP2, 600000);
        Intent intent = openVideoItem("iphone", null, 1,
                source(1, "源一", CLIP, "a"), source(2, "源二", CLIP2, "b"));
        // An "iphone" item is routed to SystemPlayer itself.
        assertEquals(SystemPlayer.class.getName(), intent.getComponent().getClassName());
        SystemPlayer player = startSystemPlayer(intent);
        assertTrue(player.videoView.isPlaying());
        assertEquals("源二", ((TextView) player.findViewById(R.id.custom_top_text)).getText().toString());
        assertEquals(600000, player.seekBar.getMax());

        // DPAD steps 0.5% of the length (3 s here) from the bar's position.
        AppRunner.run(3000);
        // The step is measured from the bar's progress, not from the player's position. 0.5% of
        // 600000 is 3000, so right lands at shown + 3000 and left returns to shown.
        int shown = player.seekBar.getProgress();
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(shown + 3000, player.videoView.getCurrentPosition());
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(shown, player.videoView.getCurrentPosition());

        // Centre toggles between pause and play.
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.videoView.isPlaying());
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.videoView.isPlaying());

        // Volume up raises the music stream by one, and the top bar's back button mutes it to 0.
        // The next volume up lands at volume + 2, so the level held before muting is restored and
        // the step is added to it.
        AudioManager audio = (AudioManager) player.getSystemService("audio");
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        AppRunner.press(player, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.custom_back_btn).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        AppRunner.press(player, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back needs two presses: the first only shows the toast and keeps the activity, and the
        // second finishes it once 100 ms have run.
        AppRunner.press(player, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出视频播放", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        AppRunner.press(player, KeyEvent.KEYCODE_BACK);
        AppRunner.run(100);
        assertTrue(player.isFinishing());
    }

    @Test
    public void resumesFromKeptPositionOfTheSamePage() {
        // Five seconds of play under one page, then the double back, keep that position for the
        // page. A new player for the same page must start no more than 1000 ms before it.
        playable(CLIP, 600000);
        String page = "http://sports.example/match/2";
        SystemPlayer first = startSystemPlayer(openVideoItem("iphone", page, 0, source(1, "源一", CLIP, "a")));
        AppRunner.run(5000);
        int kept = first.videoView.getCurrentPosition();
        AppRunner.press(first, KeyEvent.KEYCODE_BACK);
        AppRunner.press(first, KeyEvent.KEYCODE_BACK);
        assertTrue(first.isFinishing());

        SystemPlayer again = startSystemPlayer(openVideoItem("iphone", page, 0, source(1, "源一", CLIP, "a")));
        assertTrue(again.videoView.getCurrentPosition() >= kept - 1000);
        // Another page, and any page opened as a web page's own video ("android"), start at 0.
        SystemPlayer other = startSystemPlayer(openVideoItem("iphone", "http://sports.example/match/3", 0, source(1, "源一", CLIP, "a")));
        assertTrue(other.videoView.getCurrentPosition() < 1000);
        SystemPlayer episode = startSystemPlayer(openVideoItem("android", page, 0, source(1, "源一", CLIP, "a")));
        assertTrue(episode.videoView.getCurrentPosition() < 1000);
    }

    @Test
    public void warnsOnceOnMobileNetwork() {
        // On a mobile network playback waits behind a dialog, and confirming it starts play within
        // 200 ms.
        playable(CLIP, 600000);
        PlayerTests.network(ConnectivityManager.TYPE_MOBILE);
        Intent intent = openVideoItem("iphone", "http://sports.example/match/4", 0, source(1, "源一", CLIP, "a"));
        SystemPlayer player = startSystemPlayer(intent);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warning);
        assertFalse(player.videoView.isPlaying());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.run(200);
        assertTrue(player.videoView.isPlaying());

        // Clearing the latest dialog first means a null afterwards proves the reopened player
        // built no new dialog; it plays at once, so the confirmation still holds.
        ShadowAlertDialog.reset();
        SystemPlayer next = startSystemPlayer(intent);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(next.videoView.isPlaying());
    }

    @Test
    public void errorFallsBackToCustomPlayerOrReplaysAtKeptPosition() {
        // The media player cannot open the source (the shadow knows no such media): the custom
        // player gets the same item.
        Intent intent = openVideoItem("iphone", "http://sports.example/match/5", 0, source(1, "源一", CLIP, "a"));
        // With no playable length given for CLIP, the player hands the same MediaItem to
        // CustomVideoPlayer under the "VideoInfo" extra and then finishes within 600 ms.
        SystemPlayer player = startSystemPlayer(intent);
        Intent custom = shadowOf(player).getNextStartedActivity();
        assertEquals(CustomVideoPlayer.class.getName(), custom.getComponent().getClassName());
        assertEquals(CLIP, ((MediaItem) custom.getSerializableExtra("VideoInfo")).getTitle());
        AppRunner.run(600);
        assertTrue(player.isFinishing());

        // An error while playing opens the source again, from where it was.
        playable(CLIP, 600000);
        player = startSystemPlayer(intent);
        AppRunner.run(4000);
        int kept = player.videoView.getCurrentPosition();
        // Fires the media player's error listener mid-play. Playback must resume near the kept
        // position, and no other activity may be started.
        shadowOf(player.videoView.mediaPlayer).invokeErrorListener(1, -1004);
        AppRunner.run(200);
        assertTrue(player.videoView.isPlaying());
        assertTrue(player.videoView.getCurrentPosition() >= kept - 1000);
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
