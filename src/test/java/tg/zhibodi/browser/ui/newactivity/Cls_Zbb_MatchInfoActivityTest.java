/*
 * Opens the show-list activity the way a home-grid item does, and checks what it renders from the
 * server's answer. open() starts it from a LandscapeActivity with the show id as the "id" extra,
 * then waits until pageLoaded is set. rows() reads the string rows from the ListView inside a
 * scroller. The first test covers the header, cover, details, group list and per-group episode
 * pages, paging with left and right, and opening the episode detail with OK. The second test
 * checks that loaded data is reused for just under four hours and asked for again after that,
 * while a system property makes the server give no answer.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.model.PlatVideoInfo;

/** The show list, opened as the home grid opens it, against the stand-in's show-list answer. */
@RunWith(RobolectricTestRunner.class)
public class Cls_Zbb_MatchInfoActivityTest {
    @BeforeClass
    public static void server() {
        // Started once per class, because each test opens the show list more than once.
        AppRunner.startServer();
    }

    @After
    public void serverBack() {
        // A system property outlives the test that set it, so the normal server answer is restored
        // after every test.
        System.clearProperty("standin.overlay");
    }

    /** Opens the show list as a home-grid item of activitytype 8 does: extra id = the item's data1. */
    static Cls_Zbb_MatchInfoActivity open(String id) {
        // The LandscapeActivity only serves as the starter, and follow() returns the activity it
        // started.
        Activity home = Robolectric.buildActivity(LandscapeActivity.class).setup().get();
        home.startActivity(new Intent(home, Cls_Zbb_MatchInfoActivity.class).putExtra("id", id));
        Cls_Zbb_MatchInfoActivity show = (Cls_Zbb_MatchInfoActivity) AppRunner.follow(home);
        // A non-null pageLoaded marks the answer as processed, with content or without it (the
        // second test's empty header shows the latter). The wait gives up after 10 s.
        assertTrue(AppRunner.runUntil(() -> show.pageLoaded != null, 10000));
        return show;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of the list a pager page or the group scroller holds. */
    static List<String> rows(android.view.View scroller) {
        List<String> rows = new ArrayList<String>();
        // Expects the scroller's first child to be a ListView whose adapter items are Strings. Any
        // other child or item type fails with a ClassCastException.
        ListView list = (ListView) ((android.view.ViewGroup) scroller).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void showListShowsTheShowAndOpensTheChosenEpisode() {
        Cls_Zbb_MatchInfoActivity show = open("501");
        assertEquals("足球之夜", text(show, R.id.textView_modal_matchinfo_header));
        assertEquals("第12期", text(show, R.id.textView_modal_matchinfo_side1));
        assertEquals("http://api.example/img/show_501.png",
                AppRunner.imageOf((SimpleDraweeView) show.findViewById(R.id.modal_matchinfo_cover)));
        assertEquals("主持人：刘建宏", text(show, R.id.textView_modal_matchinfo_details_au));
        assertEquals("平台：pptv", text(show, R.id.textView_modal_matchinfo_details_pl));
        assertEquals("介绍：每周一期，回顾一周的足球比赛。", text(show, R.id.textView_modal_matchinfo_details_in));
        assertEquals(List.of("2026年", "2025年"), rows(show.scrollView));
        assertEquals(List.of("第12期        决赛前瞻", "第11期        半决赛回顾"), rows(show.pageViews.get(0)));

        // right turns to the next group's page
        Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT from the first group turns the pager to page 1, whose episodes are checked next.
        assertEquals(1, show.viewPager.getCurrentItem());
        assertEquals(List.of("第10期        年终盘点", "第9期        球迷访谈"), rows(show.pageViews.get(1)));
        Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, show.viewPager.getCurrentItem());

        // down enters the episodes; OK opens the program detail for the episode
        Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_DOWN);
        // The first DOWN only moves the focus from the group row into page 0's list. No episode is
        // opened yet.
        assertTrue(show.pageViews.get(0).getContentView().hasFocus());
        Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on the first episode starts the detail activity. The assertions read its intent
        // without following it.
        Intent detail = shadowOf(show).getNextStartedActivity();
        assertEquals(Cls_Zbb_Plat2Activity.class.getName(), detail.getComponent().getClassName());
        // The extra comes back without generic type information, hence the unchecked cast. Its
        // first element is the chosen episode.
        @SuppressWarnings("unchecked")
        PlatVideoInfo episode = ((ArrayList<PlatVideoInfo>) detail.getSerializableExtra("openplatinfo")).get(0);
        assertEquals("决赛前瞻", episode.name);
        assertEquals("pptv_cj", episode.link);
        assertEquals("http://v.pptv.com/show/show501_12.html", episode.image);
    }

    @Test
    @Config(instrumentedPackages = "com.open.tv_widget3.cache") // the kept data ages with the test's clock
    public void showListIsKeptFourHours() {
        assertEquals("足球之夜", text(open("501"), R.id.textView_modal_matchinfo_header));
        // from now on the server has no answer for the show
        System.setProperty("standin.overlay", "src/test/resources/standin-show-down");
        // Advances the main looper's clock to four hours minus one minute, so the kept data is
        // still within its lifetime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4).minusMinutes(1));
        // The server now has no answer, so the header and groups here can only come from the kept
        // data.
        Cls_Zbb_MatchInfoActivity kept = open("501");
        assertEquals("足球之夜", text(kept, R.id.textView_modal_matchinfo_header));
        assertEquals(List.of("2026年", "2025年"), rows(kept.scrollView));

        // Two more minutes puts the clock at four hours and one minute. The next open asks the
        // server again and gets nothing: an empty header and no pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Cls_Zbb_MatchInfoActivity asked = open("501");
        assertEquals("", text(asked, R.id.textView_modal_matchinfo_header));
        assertEquals(0, asked.pageViews.size());
    }
}
