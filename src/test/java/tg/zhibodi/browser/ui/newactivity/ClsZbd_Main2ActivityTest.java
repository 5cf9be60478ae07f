/*
 * Tests the app's home screen under Robolectric: each test starts the app at its splash screen
 * against the local server, reads the tiles and grid the home screen built, and presses remote
 * keys to see which screen each item opens. The helpers are static and package-visible so that
 * other tests can reuse them. serve writes per-test answers into a temporary overlay directory
 * named by the standin.overlay system property, and tearDown removes that directory again. remote
 * copies the window's key and focus handling, and pick and ok turn the focused item and the Intent
 * it started into short strings that are compared with expected text.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;

@RunWith(RobolectricTestRunner.class)
public class ClsZbd_Main2ActivityTest {
    /**
     * The base address of the images named in the server's data; focused strips it so that the
     * expected strings hold bare file names such as tile_live.png.
     */
    private static final String IMG = "http://api.example/img/";

    /**
     * A new process has a new EventBus: splash screens left by earlier tests (Robolectric does not
     * destroy them) would otherwise answer this test's start events too.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        newEventBus();
    }

    @After
    public void tearDown() throws IOException {
        // Runs after every test, so answers served by one test never reach the next.
        stopServing();
    }

    /** Drops the answers given with serve. */
    public static void stopServing() throws IOException {
        // No property means serve was not called since the last cleanup, so there is nothing to
        // remove.
        String overlay = System.getProperty("standin.overlay");
        if (overlay != null) {
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File(overlay).toPath())) {
                // Reverse order visits children before their parents, e.g. a/b/c.json before a/b
                // before a, so each directory is already empty when it is deleted.
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
            // Clearing the property makes the next serve create a fresh directory.
            System.clearProperty("standin.overlay");
        }
    }

    /**
     * Gives the stand-in server an answer that comes before its data, for this test (an empty one
     * makes the request fail); file is host/path as under stubs/server/data.
     */
    public static void serve(String file, String body) throws IOException {
        // The first serve of a test creates the overlay directory; later calls in the same test
        // add files to it.
        if (System.getProperty("standin.overlay") == null) {
            System.setProperty("standin.overlay", Files.createTempDirectory("standin-overlay").toString());
        }
        File answer = new File(System.getProperty("standin.overlay"), file);
        // The host and path directories may not exist yet, and the write below would fail without
        // them.
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    public static void newEventBus() throws ReflectiveOperationException {
        // Reflection clears the private static singleton, so the next EventBus.getDefault() builds
        // a new bus with no subscribers.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Starts the app at its launcher and returns the home screen it opens, once it is built. The
     * finished splash is destroyed, and the home screen's window gets the focus, as on a device.
     */
    public static ActivityController<ClsZbd_Main2Activity> startHomeScreen() {
        // The server has to be up before the splash asks it for the start data.
        AppRunner.startServer();
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = start.get();
        // The splash finishes itself once it has started the home screen; the wait allows up to 30
        // s for its start requests.
        assertTrue(AppRunner.runUntil(splash::isFinishing, 30000));
        // Robolectric records the Intent the splash started but launches nothing, so that Intent
        // is used to build the home activity by hand.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        start.pause().stop().destroy();
        ActivityController<ClsZbd_Main2Activity> home = Robolectric.buildActivity(ClsZbd_Main2Activity.class, intent).setup();
        // getPagerView stays null until the home screen has built its tile strip from the data.
        assertTrue(AppRunner.runUntil(() -> home.get().getPagerView() != null, 10000));
        home.windowFocusChanged(true);
        // Lets work posted after the focus change run before the caller presses keys.
        AppRunner.run(200);
        return home;
    }

    public static ClsZbd_Main2Activity startHome() {
        return startHomeScreen().get();
    }

    /**
     * Presses a remote key: the views get it first; an arrow they leave alone moves the focus, as
     * the window does on a device. Keys are spaced past the app's key filter, which drops a press
     * less than 90 ms (real time) after the last one.
     */
    static void remote(Activity activity, int keyCode) {
        try {
            // The 100 ms sleep before every press stays above the 90 ms filter, even for two
            // presses in a row.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Only the DOWN event's result decides whether focus moves; the UP event is still sent so
        // that views see a whole press.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Maps the four arrows to focus directions; any other key, such as DPAD_CENTER or MENU,
        // gives 0 and never moves the focus.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                ? View.FOCUS_RIGHT : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = activity.getWindow().getDecorView().findFocus();
        // Focus moves only when no view took the key, the key is an arrow and something holds the
        // focus; at an edge focusSearch can find nothing, and the focus then stays where it is.
        if (!handled && direction != 0 && focused != null) {
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // Runs the app for 100 ms so that work posted by the key, such as starting a screen,
        // happens before the caller checks.
        AppRunner.run(100);
    }

    /** What the focused view shows: a tile's image, or the grid's selected item. */
    static String focused(Activity activity) {
        View view = activity.getWindow().getDecorView().findFocus();
        if (view instanceof SimpleDraweeView) {
            // Tile and grid images load from IMG, so stripping it leaves, e.g., tile_live.png.
            return AppRunner.imageOf((SimpleDraweeView) view).replace(IMG, "");
        }
        // Any other focused view must be the grid, or the cast throws; the title text of its
        // selected item is returned, e.g. 足球.
        android.widget.GridView grid = (android.widget.GridView) view;
        return String.valueOf(((TextView) grid.getSelectedView().findViewById(R.id.title)).getText());
    }

    /** Presses OK and describes the Intent it started: the screen's class and its extras. */
    static String ok(Activity activity) {
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Each call takes the next recorded started Intent, so a key that starts nothing leaves
        // null here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            // When no screen was started, the item showed a toast instead, and its text is
            // reported, as for the grid item of unknown type.
            return "toast " + ShadowToast.getTextOfLatestToast();
        }
        // TreeMap sorts the extras by key so that the string stays the same from run to run, e.g.
        // {cateid=1, focusinedex=2, fristid=10, secondid=100}.
        TreeMap<String, Object> extras = new TreeMap<String, Object>();
        Bundle bundle = intent.getExtras();
        // An Intent without extras has a null bundle, which is handled as an empty key set.
        for (String key : bundle == null ? new java.util.HashSet<String>() : bundle.keySet()) {
            Object value = bundle.get(key);
            // An OpenPlatInfo extra is reduced to its type field so that the expected text can
            // name it, e.g. plat 3.
            extras.put(key, value instanceof OpenPlatInfo ? "plat " + ((OpenPlatInfo) value).type : value);
        }
        // Drops the package part of the short class name, e.g. .ui.newactivity.LiveActivity
        // becomes LiveActivity.
        String name = intent.getComponent().getShortClassName().replace(".ui.newactivity.", "");
        // Flags are added only when some are set, as for the bind tile's Intent.
        return name + (extras.isEmpty() ? "" : " " + extras) + (intent.getFlags() == 0 ? "" : " flags " + intent.getFlags());
    }

    @Test
    public void startShowsServerTilesAndGrid() {
        // The signal is set to -65 dBm before the start, so the wifi icon checked below has a
        // known input.
        WifiManager wifi = (WifiManager) BrowserApp.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setRssi(-65);
        shadowOf(wifi).setConnectionInfo(info);
        ClsZbd_Main2Activity home = startHome();

        List<String> tiles = new ArrayList<String>();
        // The expected tiles come in the order of the server's data, each as its full image URL.
        for (String tile : "live schedule replay topic match web plat feedback bind".split(" ")) {
            tiles.add("image: " + IMG + "tile_" + tile + ".png");
        }
        assertEquals(tiles, AppRunner.describe(home.findViewById(R.id.pager_layout)));
        List<String> grid = new ArrayList<String>();
        // Pairs of image key and label: each grid item is described as its image, then its text.
        String[] cates = "football 足球 basketball 篮球 schedule 赛程 replay 回看 more 更多 topic 专题 match 比赛 web 网页 plat 平台 live 直播".split(" ");
        for (int i = 0; i < cates.length; i += 2) {
            grid.addAll(Arrays.asList("image: " + IMG + "cate_" + cates[i] + ".png", "text: " + cates[i + 1]));
        }
        assertEquals(grid, AppRunner.describe(home.findViewById(R.id.my_recycler_view)));
        assertEquals(Arrays.asList("image: res://tg.zhibodi.browser/" + R.drawable.main_set),
                AppRunner.describe(home.findViewById(R.id.result_view)));
        assertEquals(Arrays.asList("image: res://tg.zhibodi.browser/" + R.drawable.main_sugg),
                AppRunner.describe(home.findViewById(R.id.lanren_view)));
        assertEquals(Arrays.asList("image: res://tg.zhibodi.browser/" + R.drawable.main_helper),
                AppRunner.describe(home.findViewById(R.id.div_view)));
        assertTrue(((TextView) home.findViewById(R.id.activity_main2_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        // -51 to -70 dBm is the second of the four signal icons.
        assertEquals("res://tg.zhibodi.browser/" + R.drawable.wifi_signal_3,
                AppRunner.imageOf((SimpleDraweeView) home.findViewById(R.id.activity_main2_wifi_icon)));
        // The update check asked the update server and took its answer: this version is current.
        assertTrue(AppRunner.runUntil(() -> BrowserApp.getInstance().initialized, 10000));
        // Gives the result of the update check time to reach the screen before the ad image is
        // read.
        AppRunner.run(200);
        assertNull(AppRunner.imageOf((SimpleDraweeView) home.findViewById(R.id.adImage)));
        // A low-memory device fetches no disclaimer and shows the fixed one.
        assertEquals("声明", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void newerVersionOnUpdateServerMarksHome() throws IOException {
        // verCode 2 is served before the server's own data, so the update check sees a newer
        // version than the app's own.
        serve("service.example/u2/update.ashx/t=0.json",
                "{\"open\": 0, \"verCode\": 2, \"verCode_cs\": 1, \"url\": \"http://service.example/apk/app.apk\", \"doc\": \"2.0\"}");
        ClsZbd_Main2Activity home = startHome();
        assertTrue(AppRunner.runUntil(() -> BrowserApp.getInstance().initialized, 10000));
        AppRunner.run(200);
        // The ad image now holds a resource image, where startShowsServerTilesAndGrid found none.
        assertEquals("res://tg.zhibodi.browser/2130837988", AppRunner.imageOf((SimpleDraweeView) home.findViewById(R.id.adImage)));
    }

    @Test
    public void guideAndNoticeShowOnceOnRegularDevice() {
        // Clearing isReleaseBuild takes the path that shows the guide and the notice.
        BrowserApp.getInstance().isReleaseBuild = false;
        ClsZbd_Main2Activity home = startHome();
        assertTrue(home.guideShowing);
        assertEquals("res://tg.zhibodi.browser/" + R.drawable.guide1_1920_1080, AppRunner.imageOf(home.guideView));
        // The guide is added inside the tile strip itself.
        assertTrue(home.guideView.getParent() == home.getPagerView());
        android.app.AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用声明", shadowOf(notice).getTitle());
        assertEquals("本应用中的比赛信息和视频链接来自互联网，应用只负责打开这些页面。", shadowOf(notice).getMessage());
        // Dismissing the notice lets the next key reach the home screen.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any key on the tiles takes the guide away and does nothing else.
        remote(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(home.guideView.getParent());
        // The key that took the guide away must not also start a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        // After the guide is gone, OK reaches the first tile as usual.
        assertEquals("tile_live.png -> LiveActivity", pick(home));

        // A second start in the same process must show neither the guide nor a new notice.
        ClsZbd_Main2Activity again = startHome();
        assertTrue(!again.guideShowing && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOnHomeLaterNewStartDataRefreshesIt() throws IOException {
        BrowserApp.getInstance().lowStorage = false;
        ActivityController<ClsZbd_Main2Activity> screen = startHomeScreen();
        ClsZbd_Main2Activity home = screen.get();
        // The new start data is served only after the first screen is built, so that screen keeps
        // the original tiles until the refresh.
        serve("api.example/u2/getdata.ashx/type=0.json", "{\"update\": 1, \"md5\": \"start-2026-12-16-b\", \"URL\": \"" + IMG + "\", "
                + "\"up\": [{\"layouttype\": 2, \"items\": [{\"img\": \"tile_topic.png\", \"activitytype\": 7, \"data1\": \"3&30&300\"}, "
                + "{\"img\": \"tile_match.png\", \"activitytype\": 8, \"data1\": \"5002\"}]}], "
                + "\"down\": [{\"name\": \"网页\", \"img\": \"cate_web_on.png\", \"img_up\": \"cate_web.png\", \"activitytype\": 5}]}");
        assertEquals("tile_live.png -> LiveActivity", pick(home));
        // Pause and stop put the screen in the background before its cache times are moved.
        screen.pause().stop();
        // More than five minutes later (the app times its cache by the wall clock).
        for (java.util.Map.Entry<String, Long> cached : BrowserApp.getInstance().getCacheSizes().entrySet()) {
            // Each cache time moves 6 * 60 * 1000 = 360000 ms into the past, beyond the
            // five-minute limit.
            cached.setValue(cached.getValue() - 6 * 60 * 1000);
        }
        // Bringing the screen back to the front is what makes it fetch the start data again.
        screen.restart().start().resume();
        // Two tiles show that the new data has replaced the original nine.
        assertTrue(AppRunner.runUntil(() -> AppRunner.describe(home.findViewById(R.id.pager_layout)).size() == 2, 5000));
        assertEquals(Arrays.asList("image: " + IMG + "tile_topic.png", "image: " + IMG + "tile_match.png"),
                AppRunner.describe(home.findViewById(R.id.pager_layout)));
        // The grid shows img_up, cate_web.png, and not the img value cate_web_on.png.
        assertEquals(Arrays.asList("image: " + IMG + "cate_web.png", "text: 网页"), AppRunner.describe(home.findViewById(R.id.my_recycler_view)));
        // The new strip's first tile takes the focus.
        assertTrue(AppRunner.runUntil(() -> home.getWindow().getDecorView().findFocus() instanceof SimpleDraweeView, 3000));
        // data1 "3&30&300" gives the extras cateid=3, fristid=30 and secondid=300.
        assertEquals("tile_topic.png -> ClsZbd_NewMatchActivity {cateid=3, focusinedex=2, fristid=30, secondid=300}", pick(home));
    }

    /** Presses OK on the focused item: "what it shows -> the screen it starts". */
    static String pick(Activity activity) {
        return focused(activity) + " -> " + ok(activity);
    }

    @Test
    public void okOnTileStartsItsScreen() {
        BrowserApp.getInstance().lowStorage = false;
        ClsZbd_Main2Activity home = startHome();
        assertEquals("tile_live.png -> LiveActivity", pick(home));
        // Each arrow depends on remote's focus search, so the expected order also checks where
        // each tile sits relative to the one before it.
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("tile_schedule.png -> ClsZbd_BaseMatchActivity {activitytype=3}", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("tile_replay.png -> ClsZbd_BaseMatchActivity {activitytype=4}", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("tile_web.png -> HomeActivityLow {title=, url=http://www.tvhelp.example/index.html, webtype=iphone}", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("tile_topic.png -> ClsZbd_NewMatchActivity {cateid=1, focusinedex=2, fristid=10, secondid=100}", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("tile_match.png -> Cls_Zbb_MatchInfoActivity {id=5001}", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("tile_plat.png -> Cls_zbb_PlatActivity {openplatinfo=plat 3, type=0}", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("tile_feedback.png -> ClsZbd_FeedbaseActivity", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The bind tile's Intent also carries a flag, which is reported after the extras.
        assertEquals("tile_bind.png -> PushBindActivity {title=baidu, url=11} flags 268435456", pick(home));
    }

    @Test
    public void okOnGridItemStartsItsScreen() {
        BrowserApp.getInstance().lowStorage = false;
        ClsZbd_Main2Activity home = startHome();
        // Down from the first tile goes to the grid column below it.
        remote(home, KeyEvent.KEYCODE_DPAD_DOWN);
        String[] row = {"足球 -> ClsZbd_NewMatchActivity {cateid=1, focusinedex=1, fristid=-1, secondid=-1}",
            "篮球 -> ClsZbd_NewMatchActivity {cateid=2, focusinedex=1, fristid=-1, secondid=-1}",
            "赛程 -> ClsZbd_BaseMatchActivity {activitytype=3}", "回看 -> ClsZbd_BaseMatchActivity {activitytype=4}",
            "更多 -> ClsZbd_MoreActivity {activitytype=2}",
            "专题 -> ClsZbd_NewMatchActivity {cateid=1, focusinedex=2, fristid=10, secondid=100}",
            "比赛 -> Cls_Zbb_MatchInfoActivity {id=5001}",
            "网页 -> HomeActivityLow {title=, url=http://www.tvhelp.example/index.html, webtype=iphone}"};
        // Checks each item of the first grid row from left to right, pressing right after each
        // one, so one more right press follows the last item.
        for (String item : row) {
            assertEquals(item, pick(home));
            remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Down from that row reaches 直播, and left from there reaches 平台.
        remote(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // A type this version does not know asks for an upgrade.
        assertEquals("直播 -> toast 请升级后，使用该功能！！！", pick(home));
        remote(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("平台 -> Cls_zbb_PlatActivity {openplatinfo=plat 3, type=0}", pick(home));
        // Below the grid, right to left: settings, feedback, WeChat casting.
        remote(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // ok is used here rather than pick, since focused only reads tiles and grid items.
        assertEquals("PushBindActivity {title=baidu, url=11} flags 268435456", ok(home));
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("ClsZbd_FeedbaseActivity", ok(home));
        remote(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Cls_Settings", ok(home));
        // MENU is not an arrow, so remote moves no focus, and the Intent it starts is read
        // directly.
        remote(home, KeyEvent.KEYCODE_MENU);
        assertEquals("Cls_Settings", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName().replace(".ui.newactivity.", ""));
    }
}
