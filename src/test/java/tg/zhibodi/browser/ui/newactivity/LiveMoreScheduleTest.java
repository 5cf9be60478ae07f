/*
 * Drives three content screens through remote-key presses and checks what each one shows and which
 * activity each press starts. Every test opens its screen through open, which builds the activity,
 * waits until a focus predicate for that screen holds and rebuilds it once if the predicate never
 * does. press then sends the key through the window's view root and runs the main looper so
 * delayed focus work settles. Assertions read the screen as AppRunner.describe lines such as
 * "image: <url>" and "text: <label>", and focusedCell and focusedRow narrow those lines to the
 * focus frame of the grid or the match list.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.compoment.TVPageGridView;
import com.open.tv_widget3.compoment.TVVeriticalListView2;

import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.TvRemote;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;

/**
 * The live channel grid, the "more" grid and the schedule by date, each opened with the Intent the
 * home screen builds for its activitytype and driven by remote keys against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMoreScheduleTest {
    /**
     * Base of every image URL the screens load, so each expected image line is built as IMG plus a
     * file name.
     */
    private static final String IMG = "http://api.example/img/";

    @BeforeClass
    public static void server() {
        // Runs once for the whole class, so every test reads the same server data; the overlay in
        // scheduleWithoutDatesStillOpens has to be cleared in its finally block so the tests after
        // it get the normal schedule.
        AppRunner.startServer();
    }

    @Test
    public void liveChannelOpensItsSourcesInThePlayer() {
        // The wait ends only when a channel image holds the focus, not merely when the activity
        // exists, because the first tile is focused later by the widget's own delayed work.
        LiveActivity live = open(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class),
                a -> focus(a) instanceof SimpleDraweeView).get();
        // containsAll ignores order and allows extra lines, so this checks only that all five
        // channel images are on screen somewhere.
        assertTrue(AppRunner.describe(live.getWindow().getDecorView()).containsAll(List.of(
                "image: " + IMG + "tv_sports1.png", "image: " + IMG + "tv_sports2.png", "image: " + IMG + "tv_football.png",
                "image: " + IMG + "tv_basketball.png", "image: " + IMG + "tv_tennis.png")));
        assertEquals(IMG + "tv_sports1.png", focusedImage(live));

        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(IMG + "tv_tennis.png", focusedImage(live));
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // getNextStartedActivity removes the intent it returns, so null here means the OK press on
        // this tile started nothing. Each later check therefore sees only the activities started
        // after the previous check.
        assertNull("a channel without sources plays nothing", shadowOf(live).getNextStartedActivity());

        press(live, KeyEvent.KEYCODE_DPAD_LEFT);
        press(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(IMG + "tv_basketball.png", focusedImage(live));
        press(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // The basketball tile has sources, so OK starts the system player with a serialized
        // MediaItem under "VideoInfo".
        Intent player = shadowOf(live).getNextStartedActivity();
        assertEquals("tg.zhibodi.browser.player.SystemPlayer", player.getComponent().getClassName());
        MediaItem media = (MediaItem) player.getSerializableExtra("VideoInfo");
        // The item's title carries the first stream URL, and its video list holds two entries, the
        // second being the SD stream.
        assertEquals("http://api.example/live/basketball.m3u8", media.getTitle());
        assertEquals(2, media.getVideoList().getItems().size());
        assertEquals("http://api.example/live/basketball_sd.m3u8", media.getVideoList().getItems().get(1).url);
    }

    @Test
    public void moreGridPagesAndOpensWhatItsItemsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClsZbd_MoreActivity.class);
        // An activitytype of "2" is the extra the home screen sets for the "more" grid.
        intent.putExtra("activitytype", "2");
        // focusedCell returns null until the grid has the focus and its frame is visible, so this
        // wait ends once the first cell is highlighted.
        ClsZbd_MoreActivity more = open(ClsZbd_MoreActivity.class, intent, a -> focusedCell(a) != null).get();
        assertTrue(AppRunner.describe(more.getWindow().getDecorView()).containsAll(List.of(
                "image: " + IMG + "more_0.png", "text: 足球", "text: 武术")));
        // The focus frame draws more_on.png over the focused cell's label, so the selection is
        // read from the frame rather than from the cell.
        assertEquals(List.of("image: " + IMG + "more_on.png", "text: 足球"), focusedCell(more));

        press(more, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(List.of("image: " + IMG + "more_on.png", "text: 篮球"), focusedCell(more));
        press(more, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent schedule = shadowOf(more).getNextStartedActivity();
        assertEquals(ClsZbd_BaseMatchActivity.class.getName(), schedule.getComponent().getClassName());
        // The second cell opens the schedule with activitytype "3", the same extra openSchedule
        // passes.
        assertEquals("3", schedule.getStringExtra("activitytype"));

        // A page holds four rows. From the first row, three DOWN presses reach the last row and
        // the fourth turns the page.
        for (int row = 0; row < 4; row++) {
            press(more, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // getCurrentPage counts from zero, so 1 means the second page.
        assertEquals("the fourth row's Down turns to the second page", 1, grid(more).getCurrentPage());
        assertEquals(List.of("image: " + IMG + "more_on.png", "text: 曲棍球"), focusedCell(more));
        press(more, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(more, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent info = shadowOf(more).getNextStartedActivity();
        assertEquals(Cls_Zbb_MatchInfoActivity.class.getName(), info.getComponent().getClassName());
        // This cell names a match rather than a category, so OK starts the match-info screen with
        // id "5001" instead of the schedule.
        assertEquals("5001", info.getStringExtra("id"));
    }

    @Test
    public void scheduleListsTodaysMatchesAndOpensTheirSources() {
        ActivityController<ClsZbd_BaseMatchActivity> controller = openSchedule();
        ClsZbd_BaseMatchActivity schedule = controller.get();
        List<String> screen = AppRunner.describe(schedule.getWindow().getDecorView());
        // The date list labels three days around today.
        assertTrue(screen.containsAll(List.of("text: 12.15(昨天)", "text: 12.16(今天)", "text: 12.17(明天)")));
        assertTrue(screen.containsAll(List.of("text: 12:30", "text: 英超", "image: " + IMG + "logo_red.png", "text: 红队",
                "text: 1:3", "text: 蓝队", "image: " + IMG + "logo_blue.png", "text: 已结束", "text: 大奖赛正赛")));
        // Today's page opens on the row the server marks selected.
        assertTrue(focusedRow(schedule).containsAll(List.of("text: 13:00", "text: NBA", "text: 88:90", "text: 直播中")));

        press(schedule, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on a match with sources starts the source picker for "NBA", with index 1 and type
        // 4002.
        assertSourcePicker(schedule, "NBA", 1, 4002);
        // MENU opens the settings; scores turned off there are hidden when the schedule comes back.
        press(schedule, KeyEvent.KEYCODE_MENU);
        // getNextStartedActivity consumes the settings intent, which is why the null check further
        // down sees only the starts made after this point.
        assertEquals(Cls_Settings.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
        // Writes the flag the settings screen keeps. The pause and resume then play the return
        // from settings, and the 500 ms run lets the list redraw.
        schedule.getSharedPreferences("ShowSorceInfo", 0).edit().putBoolean("ShowSorceInfo11", false).commit();
        controller.pause().resume();
        AppRunner.run(500);
        // With scores off, the focused row shows --:-- in place of 88:90.
        assertTrue(focusedRow(schedule).containsAll(List.of("text: NBA", "text: --:--")));
        // The finished match's 1:3 is gone from the whole pager, not only from the focused row.
        assertFalse(AppRunner.describe(schedule.matchPager).contains("text: 1:3"));

        // Two DOWN presses from the NBA row reach the 中超 row, which has no live source, so OK only
        // shows a toast.
        press(schedule, KeyEvent.KEYCODE_DPAD_DOWN);
        press(schedule, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(focusedRow(schedule).contains("text: 中超"));
        press(schedule, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("该比赛暂无直播源!", ShadowToast.getTextOfLatestToast());
        // Three UP presses climb back past the NBA row to the 英超 row above it, a finished match
        // with no replay, which also only shows a toast.
        for (int row = 0; row < 3; row++) {
            press(schedule, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertTrue(focusedRow(schedule).contains("text: 英超"));
        press(schedule, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("暂无比赛回看视频!", ShadowToast.getTextOfLatestToast());
        // Neither OK press on these two rows started an activity.
        assertNull(shadowOf(schedule).getNextStartedActivity());

        // BACK leaves the screen while a match row holds the focus.
        press(schedule, KeyEvent.KEYCODE_BACK);
        assertTrue(schedule.isFinishing());
        // The controller is torn down explicitly because this test kept it, unlike the tests that
        // use only get().
        controller.pause().stop().destroy();
    }

    @Test
    public void scheduleDateListShowsEachDatesPage() {
        ClsZbd_BaseMatchActivity schedule = openSchedule().get();
        // LEFT moves the focus from the match list onto the date list.
        press(schedule, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(focus(schedule) == schedule.dateList);
        // DOWN on the date list selects the next date and loads that day's page in the background,
        // so the test polls for up to 5000 ms for a 意甲 row.
        press(schedule, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue("tomorrow's page loads",
                AppRunner.runUntil(() -> AppRunner.describe(schedule.matchPager).contains("text: 意甲"), 5000));
        // RIGHT returns the focus to the match list, on the first row of that day's page (03:45,
        // not started).
        press(schedule, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(focusedRow(schedule).containsAll(List.of("text: 03:45", "text: 意甲", "text: --:--", "text: 未开始")));
        press(schedule, KeyEvent.KEYCODE_DPAD_CENTER);
        assertSourcePicker(schedule, "意甲", 1, 5001);
    }

    @Test
    public void scheduleWithoutDatesStillOpens() {
        // Replaces the schedule reply with one whose date array is empty; the finally block
        // removes the overlay even when an assertion fails.
        TvRemote.overlay("api.example/u2/getdata.ashx/type=4&cateid=10000.json",
                "{\"update\": 1, \"md5\": \"schedule-empty\", \"ret\": 0, \"URL\": \"http://api.example/img/\", \"date\": []}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClsZbd_BaseMatchActivity.class);
            intent.putExtra("activitytype", "3");
            // Built directly, without open's focus wait.
            ClsZbd_BaseMatchActivity schedule = Robolectric.buildActivity(ClsZbd_BaseMatchActivity.class, intent).setup().get();
            // A non-null dateList shows the screen got through handling the empty reply, and
            // isFinishing below shows it did not close itself.
            assertTrue(AppRunner.runUntil(() -> schedule.dateList != null, 10000));
            assertFalse(schedule.isFinishing());
        } finally {
            TvRemote.clearOverlay();
        }
    }

    /** The schedule as the home screen's schedule tile opens it, the focus on today's matches. */
    private static ActivityController<ClsZbd_BaseMatchActivity> openSchedule() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClsZbd_BaseMatchActivity.class);
        intent.putExtra("activitytype", "3");
        // The date list is excluded, so the wait ends only once a match list holds the focus.
        return open(ClsZbd_BaseMatchActivity.class, intent, a -> focus(a) instanceof TVVeriticalListView2 && focus(a) != a.dateList);
    }

    private static void assertSourcePicker(Activity from, String title, int index, int id) {
        // Consumes the next started intent, so each call checks the start made by the OK press
        // just before it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(Cls_zbb_PlatActivity.class.getName(), next.getComponent().getClassName());
        OpenPlatInfo info = (OpenPlatInfo) next.getSerializableExtra("openplatinfo");
        // The three fields are joined into one string so that a failure shows all of them
        // together. The id is compared with info.type.
        assertEquals(title + "/" + index + "/" + id, info.title + "/" + info.index + "/" + info.type);
    }

    /**
     * Starts the screen and waits until it passes focused. Robolectric
     * lays a screen out far slower than a device, and the first layout in a JVM can outlast the
     * 600 ms the widgets poll for their first row before they focus it: a screen that came up
     * without that focus is opened once more.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent, Predicate<T> focused) {
        // attempt takes only the values 0 and 1. A first build that misses the 5000 ms wait is
        // built again, and the second build is returned whether or not it focused, so the caller's
        // own assertions report the failure.
        for (int attempt = 0; ; attempt++) {
            ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
            if (AppRunner.runUntil(() -> focused.test(screen.get()), 5000) || attempt == 1) {
                return screen;
            }
        }
    }

    /**
     * Presses a key through the window, as a remote does: a key no view takes moves the focus.
     * Then lets the widgets' delayed focus work run.
     */
    private static void press(Activity activity, int keyCode) {
        View decor = activity.getWindow().getDecorView();
        ViewRootImpl root = decor.getViewRootImpl();
        // Window focus is granted first, so the view root routes the keys as it would for the
        // focused window on a device.
        if (!decor.hasWindowFocus()) {
            root.windowFocusChanged(true);
        }
        // A full press is both a DOWN and an UP event dispatched through the root, so the root's
        // own handling of unconsumed arrow keys runs.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // 1500 ms is well over the widgets' 600 ms focus poll, so each press is fully settled
        // before the next.
        AppRunner.run(1500);
    }

    /** The focused view (Activity.getCurrentFocus gives null here). */
    private static View focus(Activity activity) {
        // findFocus searches down from the decor view and returns null when nothing in the window
        // is focused.
        return activity.getWindow().getDecorView().findFocus();
    }

    private static String focusedImage(Activity activity) {
        // Throws ClassCastException if the focus is not on an image view, so the live-grid test
        // can only use it while a tile is focused.
        return AppRunner.imageOf((SimpleDraweeView) focus(activity));
    }

    private static TVPageGridView grid(Activity activity) {
        // The grid is looked up by a numeric view id and cast to TVPageGridView.
        return (TVPageGridView) activity.findViewById(2131492913);
    }

    /** What the grid's focus frame shows, or null while the grid has no focus. */
    private static List<String> focusedCell(Activity activity) {
        TVPageGridView grid = grid(activity);
        // Both checks are needed: the grid can hold the focus before its frame becomes visible,
        // and returning null in that state keeps open's predicate waiting.
        return grid.hasFocus() && grid.focusIndicator.getVisibility() == View.VISIBLE
                ? AppRunner.describe(grid.focusIndicator) : null;
    }

    /** What the focused match list's focus frame shows. */
    private static List<String> focusedRow(Activity activity) {
        // The cast fails unless a TVVeriticalListView2 holds the focus, which is why openSchedule
        // waits for exactly that.
        return AppRunner.describe(((TVVeriticalListView2) focus(activity)).focusIndicator);
    }
}
