package tg.zhibodi.browser.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.open.tv_widget.launcher.RequestSigner;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;
import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.ui.newactivity.Browsers;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

/** The page scripts bridge ("feedbrack") of both browsers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Browsers.ServedWebView.class, Browsers.NoIcons.class})
public class JsInterfaceTest {
    @Before
    public void setUp() {
        AppRunner.startServer();
        Browsers.mouse();
    }

    /** Opens url as the home screen does, on a device that is low-end or not. */
    static Activity open(boolean lowEnd, String url) {
        BrowserApp.getInstance().lowSpace = lowEnd;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUtils.openHomeActivity(from, url, "", null, null);
        return AppRunner.follow(from);
    }

    @Test
    public void signedRequestOfPageIsAnsweredToItsCallback() throws Exception {
        HomeActivity home = (HomeActivity) open(false, "www.tvhelp.example/news.html");
        new JsInterface(home).getHttp("{\"url\":\"http://api.example/page/score.ashx?id=1\",\"zbd\":1,\"cb\":\"showScore\"}");
        assertTrue(AppRunner.runUntil(() -> Browsers.scripts().stream().anyMatch(s -> s.startsWith("javascript:showScore(")), 30000));
        String answer = Browsers.scripts().stream().filter(s -> s.startsWith("javascript:showScore(")).findFirst().get();
        assertEquals("javascript:showScore(\"{\\\"match\\\":\\\"final\\\",\\\"score\\\":\\\"2:1\\\",\\\"minute\\\":78}\\u000a\")", answer);

        // x-header: 2 random chars, the letter of the salt's offset, 10 more, "_" and the time;
        // x-code: md5 of (md5(random + time) upper-cased less 2 chars) + the 5-char salt.
        String[] header = RequestSigner.header.split("_");
        String random = header[0].substring(0, 2) + header[0].substring(3);
        int offset = header[0].charAt(2) - 'e';
        String salt = (random + random).substring(offset, offset + 5);
        assertEquals(12, random.length());
        assertEquals(md5(md5(random + header[1]).toUpperCase().substring(2) + salt.toLowerCase()), RequestSigner.token);

        // Two requests sent together are each answered to their own callback.
        new JsInterface(home).getHttp("{\"url\":\"http://api.example/page/score.ashx?id=1\",\"zbd\":1,\"cb\":\"showFirst\"}");
        new JsInterface(home).getHttp("{\"url\":\"http://api.example/page/score.ashx?id=1\",\"zbd\":1,\"cb\":\"showSecond\"}");
        assertTrue(AppRunner.runUntil(() -> Browsers.scripts().stream().anyMatch(s -> s.startsWith("javascript:showFirst("))
                && Browsers.scripts().stream().anyMatch(s -> s.startsWith("javascript:showSecond(")), 30000));
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void unsignedPostOfLowPageIsSentAndAnswered() throws Exception {
        HomeActivityLow low = (HomeActivityLow) open(true, "www.tvhelp.example/news.html");
        assertTrue(AppRunner.runUntil(() -> "赛事新闻".equals(low.referer), 30000));
        JsInterfaceLow page = (JsInterfaceLow) shadowOf(low.currentWebView).getJavascriptInterface("feedbrack");
        File posts = StandInServer.postsFor("api.example", "page/vote.ashx");
        for (File old : posts.exists() ? posts.listFiles() : new File[0]) {
            assertTrue(old.delete());
        }
        page.getHttp("{\"url\":\"http://api.example/page/vote.ashx\",\"method\":\"post\",\"data\":\"team=home\",\"cb\":\"voted\"}");
        assertTrue(AppRunner.runUntil(() -> shadowOf(low.currentWebView).getLastLoadedUrl().startsWith("javascript:voted("), 30000));
        assertEquals("javascript:voted(\"{\\\"ok\\\":1,\\\"votes\\\":1024}\\u000a\")", shadowOf(low.currentWebView).getLastLoadedUrl());
        File[] bodies = posts.listFiles();
        assertEquals(1, bodies.length);
        assertEquals("team=home", new String(Files.readAllBytes(bodies[0].toPath()), "UTF-8"));
    }
}
