/*
 * Opens ClsZbd_NewMatchActivity for category 1 with the extras a home screen sends, then drives it
 * with strings of DPAD keys. It checks what the open pager page shows and which activity or toast
 * each choice leads to. keys sends each press, then runs the looper and draws the whole window
 * onto one shared canvas four times, so scrollers finish their moves. texts, labels and top read
 * only the visible views of the current pager page. waitFor polls for up to 10 s, because data
 * comes from the server started once for the class. Tests that replace an answer with
 * TvRemote.overlay clear it in finally.
 */
package tg.zhibodi.browser.ui.livematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget3.compoment.TVVeriticalListView2;
import com.open.tv_widget3.viewpagercomponent.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.TvRemote;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_NewMatchActivity;
import tg.zhibodi.browser.ui.newactivity.Cls_Zbb_MatchInfoActivity;
import tg.zhibodi.browser.ui.newactivity.Cls_zbb_PlatActivity;
import tg.zhibodi.browser.ui.newactivity.model.OpenPlatInfo;

/**
 * The category page (cateid 1 of the stand-in data: items 赛程, 回看, 资讯, 视频, 排行 with
 * opentype 0 to 4), driven by remote keys from its item list.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPageTest {
    /**
     * One off-screen 1920x1080 surface that keys draws every frame onto; it is created once
     * because every test draws at the same size.
     */
    private static Canvas SCREEN;

    @BeforeClass
    public static void server() {
        SCREEN = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        AppRunner.startServer();
    }

    @Test
    public void categoryOpensOnItsDateTab() {
        // No first or second id is passed, so the first item opens on its date tab.
        Activity page = open("1", "-1", "-1");
        assertTrue(waitFor(page, "黄队"));
        List<String> shown = AppRunner.describe(page.getWindow().getDecorView());
        assertTrue(shown.contains("image: http://api.example/img/cate1_logo.png"));
        assertTrue(shown.contains("image: http://api.example/img/cate1_rank.png"));
        assertTrue(shown.contains("text: 排行"));
        List<String> tab = texts(page);
        // The date tab lists three days, and 蓝队 appears only under the day after the current one.
        assertTrue(tab.contains("12.15(周二)") && tab.contains("12.16(今天)") && tab.contains("12.17(周四)"));
        assertTrue(tab.containsAll(List.of("18:00", "黄队", "1:0", "直播中", "红队", "--:--", "未开始")));
        assertFalse(tab.contains("蓝队"));

        keys(page, "R D"); // into the dates, down to the next day
        assertTrue(waitFor(page, "蓝队"));
        // Right moves into the match list, and centre opens the platform page with type 701; two
        // lefts then return focus to the category list.
        keys(page, "R O");
        Intent plat = shadowOf(page).getNextStartedActivity();
        assertEquals(Cls_zbb_PlatActivity.class.getName(), plat.getComponent().getClassName());
        assertEquals(701, ((OpenPlatInfo) plat.getSerializableExtra("openplatinfo")).type);
        keys(page, "L L");
        assertEquals(R.id.pager_list_new, page.getWindow().getDecorView().findFocus().getId());
    }

    @Test
    public void replayTabListsMatchesOfEachCategory() {
        Activity page = open("1", "-1", "-1");
        // One step down and centre selects the replay item.
        keys(page, "D O");
        assertTrue(waitFor(page, "12-14 19:30"));
        List<String> tab = texts(page);
        assertTrue(tab.containsAll(List.of("联赛回看", "杯赛回看", "红队", "2:1", "蓝队", "回看", "黄队", "已结束")));
        assertTrue(AppRunner.describe(tab(page)).contains("image: http://api.example/img/team_blue.png"));

        keys(page, "R R D O"); // the second row has ended without a replay
        assertEquals("暂无比赛回看视频!", ShadowToast.getTextOfLatestToast());
        // The row above has a replay, so centre opens it with type 801.
        keys(page, "U O");
        assertEquals(801, ((OpenPlatInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("openplatinfo")).type);

        keys(page, "L D"); // back to the categories, down to the cup
        assertTrue(waitFor(page, "12-12 20:00"));
    }

    @Test
    public void homeTileOpensNamedTabAndEntry() {
        // activitytype 7 with data1 "1&12&22": the replay tab, category 22
        Activity page = open("2", "12", "22");
        assertTrue(waitFor(page, "12-12 20:00"));
        // Only category 22's entries are listed; the other category's replay list is absent.
        assertFalse(texts(page).contains("12-14 19:30"));
        keys(page, "R O");
        assertEquals(803, ((OpenPlatInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("openplatinfo")).type);
    }

    @Test
    public void newsOpensWhatEachItemNames() {
        // A package with this name is installed so the video entry can start it with vid "live1".
        PackageInfo player = new PackageInfo();
        player.packageName = "com.vst.live";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
        Activity page = open("1", "-1", "-1");
        // Two steps down open the news item, whose first page shows 1 of 4.
        keys(page, "D D O");
        assertTrue(waitFor(page, "新闻12"));
        assertTrue(texts(page).containsAll(List.of("新闻1", "/4页", "1")));
        assertTrue(AppRunner.describe(tab(page)).contains("image: http://api.example/img/news.png"));
        // Moving right through the row opens each entry's target in turn. The startsWith check
        // accepts either HomeActivity variant for the web page.
        keys(page, "R R O");
        Intent web = shadowOf(page).getNextStartedActivity();
        assertTrue(web.getComponent().getClassName().startsWith("tg.zhibodi.browser.ui.newactivity.HomeActivity"));
        assertEquals("http://api.example/news/1.html", web.getStringExtra("url"));
        assertEquals("标题1", web.getStringExtra("title"));
        keys(page, "R O");
        Intent match = shadowOf(page).getNextStartedActivity();
        assertEquals(Cls_Zbb_MatchInfoActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("901", match.getStringExtra("id"));
        keys(page, "R O");
        assertEquals(77, ((OpenPlatInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("openplatinfo")).type);
        keys(page, "R O");
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals("com.vst.live", video.getPackage());
        assertEquals("live1", video.getStringExtra("vid"));
        keys(page, "D O");
        // The entry below shows an upgrade toast and starts nothing.
        assertEquals("请升级后，使用该功能！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void newsLoadsFurtherItemsPastItsLastPage() {
        Activity page = open("1", "-1", "-1");
        keys(page, "D D O");
        assertTrue(waitFor(page, "新闻36"));
        // Three pages of 12 hold the first 36 items. Reaching the last row of page 3 still loads
        // nothing beyond item 36.
        keys(page, "R R D D D D D D");
        assertTrue(texts(page).contains("3"));
        assertFalse(texts(page).contains("新闻37"));
        keys(page, "D D D"); // down from the last row of page 3 asks for 24 items from offset 36
        assertTrue(waitFor(page, "新闻40"));
        assertTrue(texts(page).contains("4"));
        // Focus has moved onto the first newly loaded item, so centre opens item 37.
        keys(page, "O");
        assertEquals("http://api.example/news/37.html", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void newsSubTabSelectedAgainShowsItsItemsAfterAFailedAnswer() {
        // An empty answer makes the first news request fail. finally clears the overlay even if an
        // assertion throws, so later tests get normal answers.
        TvRemote.overlay("api.example/u2/getdata.ashx/type=6&cateid=1&threeid=31&b=0&n=36.json", "");
        try {
            ClsZbd_NewMatchActivity page = (ClsZbd_NewMatchActivity) open("1", "-1", "-1");
            keys(page, "D D O");
            // Waiting for the loading view to hide marks the failed request as finished before the
            // test checks that no item is shown.
            assertTrue(AppRunner.runUntil(() -> texts(page).contains("专题") && !page.loadingView.isShow(), 10000));
            assertFalse(texts(page).contains("新闻1"));
            // Cleared before the sub-tab is chosen again, so the second request gets the normal
            // answer.
            TvRemote.clearOverlay();
            keys(page, "R D O U O"); // 专题, then the news sub-tab again
            assertTrue(waitFor(page, "新闻1"));
            assertTrue(texts(page).containsAll(List.of("新闻12", "/4页")));
        } finally {
            TvRemote.clearOverlay();
        }
    }

    @Test
    public void subTabsReloadedWithChangedAnswersShowOnlyTheirNewLabels() {
        String api = "api.example/u2/getdata.ashx/";
        try {
            Activity page = open("1", "-1", "-1");
            keys(page, "D D O");
            assertTrue(waitFor(page, "新闻12"));
            // A new md5 with total 5 for the news sub-tab. Selecting it again must leave a single
            // page count, not the old four-page one as well.
            TvRemote.overlay(api + "type=6&cateid=1&threeid=31&b=0&n=36.json", "{\"update\":1,\"md5\":\"news-b\","
                    + "\"URL\":\"http://api.example/img/\",\"total\":\"5\",\"items\":"
                    + items("{\"img\":\"news.png\",\"name\":\"快讯%d\",\"title\":\"t\",\"url\":\"u\"}", 5) + "}");
            keys(page, "R D O U O"); // 专题, then the news sub-tab again
            assertTrue(waitFor(page, "快讯5"));
            // pageCounts gathers every such label, so a list of one element proves the old label
            // was removed.
            assertEquals(List.of("/1页"), pageCounts(page));

            keys(page, "L D O");
            assertTrue(waitFor(page, "节目12"));
            // %d fills the id and %1$d repeats the same number in the name, so item 3 gets id 903
            // and name 新节目3.
            TvRemote.overlay(api + "type=6&cateid=1&threeid=41.json", "{\"update\":1,\"md5\":\"channel-b\","
                    + "\"URL\":\"http://api.example/img/\",\"items\":"
                    + items("{\"id\":\"90%d\",\"img\":\"show.png\",\"name\":\"新节目%1$d\",\"num\":\"1\",\"showNum\":1}", 4) + "}");
            keys(page, "R D O U O");
            assertTrue(waitFor(page, "新节目4"));
            assertEquals(List.of("/1页"), pageCounts(page));

            keys(page, "L D O");
            assertTrue(waitFor(page, "白队"));
            // Heights of the old header and first row are taken before the reload, so the new
            // table can be checked to sit at the same heights.
            int headerTop = top(page, "排名");
            int firstRowTop = top(page, "红队");
            // The new column labels replace the old ones: 排名 must be gone, 名次 must appear exactly
            // once, and 紫队 must take the first row's place.
            TvRemote.overlay(api + "type=8&cateid=1&rankid=51.json", "{\"update\":1,\"md5\":\"rank-b\","
                    + "\"items\":{\"1\":\"名次,rank\",\"2\":\"球队,team\"},"
                    + "\"rank\":[{\"rank\":\"1\",\"team\":\"紫队\"},{\"rank\":\"2\",\"team\":\"灰队\"}]}");
            keys(page, "R D O U O");
            assertTrue(waitFor(page, "紫队"));
            assertFalse(texts(page).contains("排名"));
            assertEquals(1, texts(page).stream().filter("名次"::equals).count());
            assertEquals(headerTop, top(page, "名次"));
            assertEquals(firstRowTop, top(page, "紫队"));
        } finally {
            TvRemote.clearOverlay();
        }
    }

    @Test
    public void channelListOpensProgramPage() {
        Activity page = open("1", "-1", "-1");
        // Three steps down open the channel item, which shows two pages of programs.
        keys(page, "D D D O");
        assertTrue(waitFor(page, "节目12"));
        assertTrue(texts(page).containsAll(List.of("第20期", "节目1", "节目2", "/2页", "1")));
        assertFalse(texts(page).contains("第21期"));
        assertTrue(AppRunner.describe(tab(page)).contains("image: http://api.example/img/show.png"));
        keys(page, "R R D D R"); // the second page holds programs 11 and 12
        assertTrue(texts(page).contains("2"));
        // Focus is on program 12, so the info page gets id 912.
        keys(page, "O");
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(Cls_Zbb_MatchInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("912", info.getStringExtra("id"));
    }

    @Test
    public void rankTableColoursItsFirstThreeRows() {
        Activity page = open("1", "-1", "-1");
        keys(page, "D D D D O");
        assertTrue(waitFor(page, "白队"));
        assertTrue(texts(page).containsAll(List.of("积分榜", "射手榜", "排名", "球队", "场次", "积分", "红队", "40", "28")));
        keys(page, "R R D");
        // Expected text colours for ranks 1 to 5: red, yellow and green for the top three, then
        // white.
        int[] colours = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFFFFFFFF, 0xFFFFFFFF};
        int seen = 0;
        for (TextView label : labels(tab(page))) {
            String text = label.getText().toString();
            // Only single-digit labels from 1 to 5 are checked, so values such as 40 and 28 are
            // skipped. seen makes sure at least five such labels were found.
            if (text.matches("[1-5]")) {
                assertEquals("rank " + text, colours[Integer.parseInt(text) - 1], label.getCurrentTextColor());
                seen++;
            }
        }
        assertTrue(seen >= 5);

        // The focused row's overlay grows as much in height as in width.
        TVVeriticalListView2 list = rankList(tab(page));
        // The focus overlay must be scaled equally in both directions.
        assertEquals(list.focusIndicator.getScaleX(), list.focusIndicator.getScaleY(), 0.0001f);
        // A row view reused for a row of the other parity takes that row's stripe.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(R.drawable.match_bg_ranklist_item_even,
                shadowOf(((TabViewHolder) reused.getTag()).layout.getBackground()).getCreatedFromResId());
    }

    /**
     * Depth-first search for the list whose adapter is a RankTableAdapter; it returns null if the
     * subtree has none.
     */
    private static TVVeriticalListView2 rankList(View view) {
        if (view instanceof TVVeriticalListView2 && ((TVVeriticalListView2) view).getAdapter() instanceof RankTableAdapter) {
            return (TVVeriticalListView2) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TVVeriticalListView2 found = rankList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The category page as the home screen opens it: its category grid (GridItemKeyHandler,
     * activitytype 4) with focus index 1, its tiles (MainKeyHandler, activitytype 7) with 2.
     */
    private static Activity open(String focusIndex, String firstId, String secondId) {
        // The extra keys are used exactly as spelt here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClsZbd_NewMatchActivity.class);
        intent.putExtra("cateid", "1");
        intent.putExtra("fristid", firstId);
        intent.putExtra("secondid", secondId);
        intent.putExtra("focusinedex", focusIndex);
        Activity page = Robolectric.buildActivity(ClsZbd_NewMatchActivity.class, intent).setup().get();
        // Waits up to 10 s for the age_img view to hold an image. That marks the page's first data
        // as loaded before any key is sent.
        assertTrue(AppRunner.runUntil(() -> page.findViewById(R.id.age_img) != null
                && AppRunner.imageOf((SimpleDraweeView) page.findViewById(R.id.age_img)) != null, 10000));
        return page;
    }

    private static void keys(Activity activity, String keys) {
        for (String key : keys.split(" ")) {
            // D, U, L and R map to the DPAD directions; any other token, such as O, becomes
            // centre.
            int code = key.equals("D") ? KeyEvent.KEYCODE_DPAD_DOWN : key.equals("U") ? KeyEvent.KEYCODE_DPAD_UP
                    : key.equals("L") ? KeyEvent.KEYCODE_DPAD_LEFT : key.equals("R") ? KeyEvent.KEYCODE_DPAD_RIGHT
                    : KeyEvent.KEYCODE_DPAD_CENTER;
            try {
                Thread.sleep(100); // KeyPressFilter drops presses less than 90 ms (real time) apart
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppRunner.press(activity, code);
            for (int frame = 0; frame < 4; frame++) { // the scrollers finish their moves as frames are drawn
                AppRunner.run(100);
                activity.getWindow().getDecorView().draw(SCREEN);
            }
        }
    }

    /** The open tab (the current page of the category pager). */
    private static View tab(Activity page) {
        // getCurrentPageFrame gives the view of the page now shown by the pager.
        return ((NoScrollViewPager) page.findViewById(R.id.pager_list)).getCurrentPageFrame();
    }

    private static List<String> texts(Activity page) {
        // Keeps only the describe lines that start with "text: " and cuts off that 6-character
        // prefix.
        List<String> texts = new ArrayList<String>();
        for (String line : AppRunner.describe(tab(page))) {
            if (line.startsWith("text: ")) {
                texts.add(line.substring(6));
            }
        }
        return texts;
    }

    private static boolean waitFor(Activity page, String text) {
        return AppRunner.runUntil(() -> texts(page).contains(text), 10000);
    }

    /** A JSON array of count items, format filled with 1..count. */
    private static String items(String format, int count) {
        // Example: the format "x%d" with count 2 gives [x1,x2].
        List<String> items = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            items.add(String.format(format, i));
        }
        return "[" + String.join(",", items) + "]";
    }

    /** The page-count labels ("/N页") of the open tab. */
    private static List<String> pageCounts(Activity page) {
        List<String> counts = new ArrayList<String>();
        for (String text : texts(page)) {
            // Matches a slash, one or more digits, then 页.
            if (text.matches("/\\d+页")) {
                counts.add(text);
            }
        }
        return counts;
    }

    /**
     * Returns the window y of the first visible label with exactly this text, and fails the test
     * if there is none.
     */
    private static int top(Activity page, String text) {
        for (TextView label : labels(tab(page))) {
            if (label.getText().toString().equals(text)) {
                int[] at = new int[2];
                label.getLocationInWindow(at);
                return at[1];
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Walks the tree depth-first and skips every view that is not VISIBLE, along with everything
     * under it, so only labels that can be on screen are returned.
     */
    private static List<TextView> labels(View view) {
        List<TextView> found = new ArrayList<TextView>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(labels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
