/*
 * Walks the custom-URL screen from app start: the splash has to finish, the home screen's icon
 * opens the screen, and each OK press is followed into whatever activity it starts. Text that
 * reads as an address opens in one of two browser screens, chosen by BrowserApp's lowSpace flag.
 * Other text is turned into a search URL, and the last text entered is kept for the next time the
 * screen opens. The @Config shadows apply to every test in the class.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;

/** The custom-URL screen, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Browsers.ServedWebView.class, Browsers.NoIcons.class})
public class MainActivity_backTest {
    @Before
    public void setUp() {
        AppRunner.startServer();
        Browsers.mouse();
    }

    /** Starts the app and opens the custom-URL screen from the home screen's "custom URL" icon. */
    static MainActivity_back openFromHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash gets up to 30 s to load the start data and finish before its next activity is
        // followed.
        assertTrue(AppRunner.runUntil(splash::isFinishing, 30000));
        Activity home = AppRunner.follow(splash);
        home.findViewById(R.id.activity_main2_img_lanmu).performClick();
        return (MainActivity_back) AppRunner.follow(home);
    }

    @Test
    public void addressOpensInBrowserOtherTextIsSearched() {
        MainActivity_back custom = openFromHome();
        custom.urlEditText.setText("www.tvhelp.example/news.html");
        custom.findViewById(R.id.custom_open_btn).performClick();
        HomeActivityLow low = (HomeActivityLow) AppRunner.follow(custom);
        assertTrue(AppRunner.runUntil(() -> "赛事新闻".equals(low.referer), 30000));
        assertEquals("http://www.tvhelp.example/news.html", low.urlInput.getText().toString());

        // Clearing lowSpace switches the same OK press to HomeActivity, which keeps the page's
        // name in sourceName instead of referer.
        BrowserApp.getInstance().lowSpace = false;
        custom.findViewById(R.id.custom_open_btn).performClick();
        HomeActivity high = (HomeActivity) AppRunner.follow(custom);
        assertTrue(AppRunner.runUntil(() -> "赛事新闻".equals(high.sourceName), 30000));
        assertEquals("http://www.tvhelp.example/news.html", high.addressBar.getText().toString());

        // Text that is not an address is searched: the started intent carries the search URL with
        // the text encoded, and webtype "android".
        custom.urlEditText.setText("世界杯 决赛");
        custom.findViewById(R.id.custom_open_btn).performClick();
        Intent search = shadowOf(custom).getNextStartedActivity();
        assertEquals("http://www.baidu.com/s?wd=%E4%B8%96%E7%95%8C%E6%9D%AF%20%E5%86%B3%E8%B5%9B", search.getStringExtra("url"));
        assertEquals("android", search.getStringExtra("webtype"));

        custom.finish();
        // A fresh instance built after finish still shows the last text, so the entry is stored
        // and does not live in the finished activity.
        MainActivity_back again = Robolectric.buildActivity(MainActivity_back.class).setup().get();
        assertEquals("世界杯 决赛", again.urlEditText.getText().toString());
    }
}
