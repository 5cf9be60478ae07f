/*
 * Tests the low-end browser built on Android's WebView, opened by a push message. The Config line
 * installs the Browsers shadows for the served WebView and icons. pushed() sends the push SDK's
 * broadcast with a JSON payload holding only a url. It lets the receiver run, checks that the
 * receiver started HomeActivityLow, then builds that activity from the same intent and starts the
 * mouse hookup. The tests cover the page load, cursor moves, a JavaScript bridge call, download
 * handling and the full-screen video offer.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.mouse.MouseService;
import tg.zhibodi.browser.ui.components.JsInterfaceLow;

/** The low-end browser on Android's WebView, opened by a push message. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Browsers.ServedWebView.class, Browsers.NoIcons.class})
public class HomeActivityLowTest {
    // Kept static so the static pushed() can pass it to Browsers.started(). Each setUp replaces it
    // with a fresh one.
    private static MouseService mouse;

    @Before
    public void setUp() {
        AppRunner.startServer();
        mouse = Browsers.mouse();
    }

    /** Sends the push SDK's broadcast with a message that carries url; returns the browser it opens. */
    static HomeActivityLow pushed(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver reads the message from these extras. The payload is the bytes of a JSON
        // object with the url as its only field.
        Intent push = new Intent("com.igexin.sdk.action.PUSH_APPID_PLACEHOLDER");
        push.putExtra("action", 10001);
        push.putExtra("taskid", "t1");
        push.putExtra("messageid", "m1");
        push.putExtra("payload", ("{\"url\":\"" + url + "\"}").getBytes());
        app.sendBroadcast(push);
        // Gives the receiver 50 ms to handle the broadcast and start the browser.
        AppRunner.run(50);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityLow.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built and set up by hand
        // from that intent.
        HomeActivityLow low = Robolectric.buildActivity(HomeActivityLow.class, open).setup().get();
        Browsers.started(mouse);
        return low;
    }

    @Test
    public void pushMessageOpensPageWithCursorBridgeAndDownloads() {
        HomeActivityLow low = pushed("www.tvhelp.example/news.html");
        // referer takes the loaded page's title, so it marks the page as loaded within 30 s.
        assertTrue(AppRunner.runUntil(() -> "赛事新闻".equals(low.referer), 30000));
        assertEquals("http://www.tvhelp.example/news.html", low.urlInput.getText().toString());

        int x = mouse.cursorX;
        AppRunner.press(low, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppRunner.press(low, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two RIGHT presses together move the mouse cursor 30 pixels to the right.
        assertEquals(x + 30, mouse.cursorX);

        // The bridge object registered under "feedbrack" is called directly, as the page's script
        // would call it.
        JsInterfaceLow page = (JsInterfaceLow) shadowOf(low.currentWebView).getJavascriptInterface("feedbrack");
        page.noticeNeedLogin();
        AppRunner.run(50);
        assertEquals("本场比赛为收费场次，请先登录……", ShadowToast.getTextOfLatestToast());

        // A link to a file is handed to the app that views it.
        shadowOf(low.currentWebView).getDownloadListener().onDownloadStart("http://www.tvhelp.example/app.apk",
                "", "", "application/vnd.android.package-archive", 1024);
        Intent download = shadowOf(low).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.tvhelp.example/app.apk", download.getDataString());
    }

    @Test
    public void videoOnPageIsOfferedForFullScreenPlay() {
        HomeActivityLow low = pushed("www.tvhelp.example/final.html");
        assertTrue(AppRunner.runUntil(() -> Browsers.dialog() != null, 30000));
        AlertDialog offer = Browsers.dialog();
        assertEquals("检测到网页中含有视频，是否全屏播放？", shadowOf(offer).getTitle().toString());
        Browsers.click(offer, AlertDialog.BUTTON_POSITIVE);
        Intent[] player = new Intent[1];
        // The one-element array lets the lambda keep the intent it found while polling.
        assertTrue(AppRunner.runUntil(() -> (player[0] = shadowOf(low).getNextStartedActivity()) != null, 30000));
        MediaItem video = (MediaItem) player[0].getSerializableExtra("VideoInfo");
        assertEquals("http://www.tvhelp.example/media/final.m3u8", video.getTitle());
        // Unlike the Crosswalk browser, this one stays open after handing the video to the player.
        assertEquals("a pushed page keeps the browser open", false, low.isFinishing());
    }
}
