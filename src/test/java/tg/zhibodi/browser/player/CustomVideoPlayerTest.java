/*
 * Tests CustomVideoPlayer, which openVideoItem reaches once the default player is set to 2. The
 * tests cover key handling during playback, resuming after the system destroys the player, and
 * switching to SystemPlayer from the menu. Each test first registers CLIP as 600000 ms of playable
 * media in the media player shadow.
 */
package tg.zhibodi.browser.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tg.zhibodi.browser.player.PlayerTests.CLIP;
import static tg.zhibodi.browser.player.PlayerTests.openVideoItem;
import static tg.zhibodi.browser.player.PlayerTests.playable;
import static tg.zhibodi.browser.player.PlayerTests.source;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomVideoPlayerTest {
    @Test
    public void playsChosenSourceDrivenByKeys() {
        // At ten minutes long, the clip leaves room for the 10 s seeks below.
        playable(CLIP, 600000);
        // The default player chosen in the settings.
        PlayerLauncher.getInstance().setDefaultPlayer(RuntimeEnvironment.getApplication(), 2);
        Intent intent = openVideoItem("iphone", "http://sports.example/match/6", 0, source(1, "源一", CLIP, "a"));
        // Confirms that the default-player setting routed the Intent to this player.
        assertEquals(CustomVideoPlayer.class.getName(), intent.getComponent().getClassName());
        CustomVideoPlayer player = Robolectric.buildActivity(CustomVideoPlayer.class, intent).setup().get();
        // After 2000 ms the clip must be playing from CLIP.
        AppRunner.run(2000);
        assertTrue(player.videoView.isPlaying());
        assertEquals(CLIP, player.videoUri.toString());

        // OK toggles the controls: the first press shows them and the second hides them.
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());

        int before = player.videoView.getCurrentPosition();
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right seeks 10000 ms forward, with 100 ms allowed for playback moving on, and shows the
        // media controller. Left then seeks back to the starting point.
        assertEquals(before + 10000, player.videoView.getCurrentPosition(), 100);
        assertTrue(player.mediaController.isShowing());
        AppRunner.press(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(before, player.videoView.getCurrentPosition(), 100);

        // The first Back only shows the toast and keeps the player open, and the second Back
        // finishes it.
        AppRunner.press(player, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出视频播放", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        AppRunner.press(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerClosedByTheSystemResumesWhereItWas() {
        playable(CLIP, 600000);
        PlayerLauncher.getInstance().setDefaultPlayer(RuntimeEnvironment.getApplication(), 2);
        Intent intent = openVideoItem("iphone", "http://sports.example/match/11", 0, source(1, "源一", CLIP, "a"));
        // The controller is kept so the first instance can be paused, stopped and destroyed as the
        // system would do.
        ActivityController<CustomVideoPlayer> first = Robolectric.buildActivity(CustomVideoPlayer.class, intent).setup();
        AppRunner.run(5000);
        // After 5000 ms of play, the position must have moved past 0.
        int kept = first.get().videoView.getCurrentPosition();
        assertTrue(kept > 0);
        first.pause().stop().destroy();

        CustomVideoPlayer again = Robolectric.buildActivity(CustomVideoPlayer.class, intent).setup().get();
        AppRunner.run(200);
        // A new instance built from the same Intent starts within 1000 ms of the kept position.
        // The position therefore has to outlive the destroyed activity.
        assertEquals(kept, again.videoView.getCurrentPosition(), 1000);
    }

    @Test
    public void menuSwitchesToSystemPlayerOnTheSameAddress() {
        playable(CLIP, 600000);
        // Only this test needs WiFi here, which it sets itself.
        PlayerTests.network(ConnectivityManager.TYPE_WIFI);
        PlayerLauncher.getInstance().setDefaultPlayer(RuntimeEnvironment.getApplication(), 2);
        CustomVideoPlayer player = Robolectric.buildActivity(CustomVideoPlayer.class,
                openVideoItem("iphone", "http://sports.example/match/10", 0, source(1, "源一", CLIP, "a"))).setup().get();
        AppRunner.run(3000);
        // The menu opens on the source tab. Two ups reach the player tab, and left moves into its
        // choices.
        View menu = PopupMenuTest.openMenu(player);
        PlayerTests.pressIn(menu, KeyEvent.KEYCODE_DPAD_UP);
        PlayerTests.pressIn(menu, KeyEvent.KEYCODE_DPAD_UP);
        PlayerTests.pressIn(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("系统播放器", PopupMenuTest.focusedText(menu));
        PlayerTests.pressIn(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        // Choosing the system player finishes this activity and starts SystemPlayer on the same
        // CLIP address.
        assertTrue(player.isFinishing());
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(SystemPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(CLIP, intent.getDataString());
        // startSystemPlayer fires surfaceCreated, which the playback check needs.
        SystemPlayer system = PlayerTests.startSystemPlayer(intent);
        assertTrue(system.videoView.isPlaying());
    }
}
