/*
 * Tests the popup menu on SystemPlayer: tab order, the scale choice, switching to the custom
 * player, and a source that belongs to an installed outside app. openMenu and focusedText are also
 * used by CustomVideoPlayerTest. Before each test, WiFi is made active and CLIP is made playable
 * for 600000 ms. Keys inside the popup go through pressIn, since the popup is a separate window.
 */
package tg.zhibodi.browser.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tg.zhibodi.browser.player.PlayerTests.CLIP;
import static tg.zhibodi.browser.player.PlayerTests.openVideoItem;
import static tg.zhibodi.browser.player.PlayerTests.playable;
import static tg.zhibodi.browser.player.PlayerTests.pressIn;
import static tg.zhibodi.browser.player.PlayerTests.source;
import static tg.zhibodi.browser.player.PlayerTests.startSystemPlayer;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.utils.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {
    /**
     * This is the second source's address, with plat "pptv_cj", in both tests.
     */
    static final String PPTV_PAGE = "http://v.pptv.com/show/demo.html";

    @Before
    public void wifi() {
        PlayerTests.network(ConnectivityManager.TYPE_WIFI);
        playable(CLIP, 600000);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** MENU on the player: the popup comes up with the source tab focused. */
    static View openMenu(PlayerActivity player) {
        // The previous popup is remembered so the wait accepts only a new one. Otherwise reopening
        // the menu in the same test would be satisfied by the popup already shown.
        PopupWindow before = latestPopup();
        AppRunner.press(player, KeyEvent.KEYCODE_MENU);
        // The wait lasts up to 2000 ms, until the new popup is showing and something inside it has
        // focus.
        assertTrue(AppRunner.runUntil(() -> latestPopup() != before && latestPopup().isShowing()
                && latestPopup().getContentView().findFocus() != null, 2000));
        // The popup's root view is used so that focus searches cover its whole window.
        View root = latestPopup().getContentView().getRootView();
        // Tab labels are padded with spaces and compared exactly.
        assertEquals("  视频源  ", focusedText(root));
        return root;
    }

    static String focusedText(View root) {
        // This assumes the focused view is a TextView. It fails with a cast error otherwise, or a
        // null error if nothing has focus.
        return ((TextView) root.findFocus()).getText().toString();
    }

    @Test
    public void scaleAndPlayerTabs() {
        SystemPlayer player = startSystemPlayer(openVideoItem("iphone", "http://sports.example/match/7", 0,
                source(1, "源一", CLIP, "a"), source(2, "源二", PPTV_PAGE, "pptv_cj")));
        // 4000 ms of play here is what lets the custom player later start at 3000 ms or more.
        AppRunner.run(4000);
        View menu = openMenu(player);
        assertTrue(AppRunner.describe(menu).containsAll(Arrays.asList("text: 源一", "text: 源二")));

        // Down from the source tab reaches the scale tab, and left enters its choices, starting
        // with the original scale.
        pressIn(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("  比    例  ", focusedText(menu));
        pressIn(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("原始比例", focusedText(menu));
        pressIn(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        // The choice is stored as 1 under "setvideoScale", where 0 is the default when nothing is
        // stored, and picking it closes the popup.
        assertEquals(1, SettingStore.getInt2(player, "setvideoScale", 0));
        assertFalse(latestPopup().isShowing());

        menu = openMenu(player);
        // From the source tab, up reaches the quality tab and a second up reaches the player tab.
        pressIn(menu, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("  清晰度  ", focusedText(menu));
        // Without a quality list the tab shows the playing source's definition.
        assertTrue(AppRunner.describe(menu).contains("text: 高清"));
        pressIn(menu, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("  播放器  ", focusedText(menu));
        // Left enters the player choices, and down moves to the second choice, the custom player.
        pressIn(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        pressIn(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("自研播放器", focusedText(menu));
        pressIn(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        // Picking the custom player finishes SystemPlayer and starts CustomVideoPlayer with the
        // same CLIP data.
        assertTrue(player.isFinishing());
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(CustomVideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(CLIP, intent.getDataString());
        // The custom player goes on from where the system player was.
        CustomVideoPlayer custom = Robolectric.buildActivity(CustomVideoPlayer.class, intent).setup().get();
        AppRunner.run(200);
        assertTrue(custom.videoView.isPlaying());
        // After the roughly 4000 ms the system player played and a further 200 ms, the position
        // must be at least 3000 ms.
        assertTrue(custom.videoView.getCurrentPosition() >= 3000);
    }

    @Test
    public void sourceOfAnOutsideAppOpensIt() {
        // A package with this name is registered so the app finds the outside app installed.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.pplive.androidxl";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        SystemPlayer player = startSystemPlayer(openVideoItem("iphone", "http://sports.example/match/8", 0,
                source(1, "源一", CLIP, "a"), source(2, "源二", PPTV_PAGE, "pptv_cj")));
        View menu = openMenu(player);
        // Left from the source tab enters the source list, and down moves to the second source.
        pressIn(menu, KeyEvent.KEYCODE_DPAD_LEFT);
        pressIn(menu, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("源二", focusedText(menu));
        pressIn(menu, KeyEvent.KEYCODE_DPAD_CENTER);
        // The Intent targets the outside app's package with the page address as its data, and the
        // system player stays open.
        Intent outside = shadowOf(player).getNextStartedActivity();
        assertEquals("com.pplive.androidxl", outside.getComponent().getPackageName());
        assertEquals(PPTV_PAGE, outside.getDataString());
        assertFalse(player.isFinishing());
    }
}
