package tg.zhibodi.browser.ui.jsonhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_Main2Activity;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_Main2ActivityTest;
import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.http.BaseJavaBean;
import tg.zhibodi.browser.utils.http.DataRequests;

/**
 * Replies routed through the JSON handlers: a body the server says is unchanged (update 0) and a
 * request that fails are both answered from the cached copy. Runs on a device with free storage
 * (Robolectric reports none, which turns the cache off).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseJsonHandlerTest {
    @Before
    public void setUp() throws Exception {
        ClsZbd_Main2ActivityTest.newEventBus();
        AppRunner.startServer();
        BrowserApp.getInstance().lowStorage = false;
    }

    @After
    public void tearDown() throws IOException {
        ClsZbd_Main2ActivityTest.stopServing();
    }

    /** Puts an answer (empty: the request fails) for api.example/u2/getdata.ashx and a query. */
    private void answer(String query, String json) throws IOException {
        ClsZbd_Main2ActivityTest.serve("api.example/u2/getdata.ashx/" + query + ".json", json);
    }

    /** A new process: the cache files and stored md5s stay, the in-memory cache times are gone. */
    private static void restart() {
        BrowserApp.getInstance().getCacheSizes().clear();
    }

    private static List<String> tiles(ClsZbd_Main2Activity home) {
        return AppRunner.describe(home.findViewById(R.id.pager_layout));
    }

    @Test
    public void startUsesCacheWhenServerSaysUnchanged() throws IOException {
        List<String> first = tiles(ClsZbd_Main2ActivityTest.startHome());
        assertEquals(9, first.size());

        // Same md5 as the cached body: the app sends it, so the server answers update 0.
        String other = "\"up\": [{\"layouttype\": 1, \"items\": [{\"img\": \"tile_other.png\", \"activitytype\": 0}]}], \"down\": []}";
        answer("type=0", "{\"update\": 1, \"md5\": \"start-2026-12-16-a\", \"URL\": \"http://api.example/img/\", " + other);
        restart();
        assertEquals(first, tiles(ClsZbd_Main2ActivityTest.startHome()));

        // A new md5: the new body replaces the cached one.
        answer("type=0", "{\"update\": 1, \"md5\": \"start-2026-12-16-b\", \"URL\": \"http://api.example/img/\", " + other);
        restart();
        assertEquals(Arrays.asList("image: http://api.example/img/tile_other.png"), tiles(ClsZbd_Main2ActivityTest.startHome()));

        // Keys the app does not read, before the md5 and in an item, are passed over.
        answer("type=0", "{\"ret\": 0, \"update\": 1, \"md5\": \"start-2026-12-16-c\", \"URL\": \"http://api.example/img/\", "
                + "\"up\": [{\"layouttype\": 1, \"items\": [{\"img\": \"tile_third.png\", \"title\": \"x\", \"activitytype\": 0}]}], \"down\": []}");
        restart();
        assertEquals(Arrays.asList("image: http://api.example/img/tile_third.png"), tiles(ClsZbd_Main2ActivityTest.startHome()));
    }

    /** Writes down each reply a screen gets: "tag bean type md5" or "tag empty type". */
    public static class Recorder extends LandscapeActivity {
        final List<String> replies = new ArrayList<String>();

        @Override
        public void handleBean(int type, BaseJavaBean bean, Object arg) {
            replies.add(arg + " bean " + type + " " + bean.getMd5());
        }

        @Override
        public void handleEmptyBean(int type, BaseJavaBean bean, Object arg) {
            replies.add(arg + " empty " + type);
        }
    }

    @Test
    public void beanRepliesComeFromCacheWhenUnchangedOrFailed() throws IOException {
        Recorder screen = Robolectric.buildActivity(Recorder.class).setup().get();
        answer("type=3&cateid=7", "{\"update\": 1, \"md5\": \"n1\"}");
        answer("type=3&cateid=8", "");
        DataRequests.getNeiYeOne(screen, "7", "fresh");
        assertTrue(AppRunner.runUntil(() -> screen.replies.size() == 1, 5000));
        // Within five minutes the cached copy answers without asking.
        DataRequests.getNeiYeOne(screen, "7", "again");
        restart();
        DataRequests.getNeiYeOne(screen, "7", "unchanged");
        assertTrue(AppRunner.runUntil(() -> screen.replies.size() == 3, 5000));
        answer("type=3&cateid=7", "");
        restart();
        DataRequests.getNeiYeOne(screen, "7", "failed");
        assertTrue(AppRunner.runUntil(() -> screen.replies.size() == 4, 5000));
        DataRequests.getNeiYeOne(screen, "8", "uncached");
        assertTrue(AppRunner.runUntil(() -> screen.replies.size() == 5, 5000));
        assertEquals(Arrays.asList("fresh bean 1 n1", "again bean 200 n1", "unchanged bean 0 n1", "failed bean 200 n1",
                "uncached empty 0"), screen.replies);
    }
}
