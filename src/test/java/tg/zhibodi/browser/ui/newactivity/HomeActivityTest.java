/*
 * Tests the Crosswalk-based HomeActivity browser. setUp starts the server, hooks up the mouse and
 * clears lowSpace so the device is not treated as low-end. open() goes through
 * BrowserUtils.openHomeActivity as the home tiles do, then waits for a page title or a dialog. The
 * tests cover several areas: an open without an address surviving pause and stop, and the
 * full-screen video offer handing off to SystemPlayer. They also cover the paid and trial prompts,
 * address-bar input, and the login and code dialogs feeding scripts to the page. The last area is
 * page JavaScript dialogs turned into native ones, with Result recording what the script is told.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.tv_widget.launcher.AppSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient.JavascriptMessageType;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.MediaItem;
import tg.zhibodi.browser.player.SystemPlayer;
import tg.zhibodi.browser.ui.components.CustomWebChromeClient;
import tg.zhibodi.browser.ui.components.JsInterface;
import tg.zhibodi.browser.utils.BrowserUtils;

/** The browser on the Crosswalk stand-in, opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Title of the full-screen video offer dialog when the content is not a trial.
     */
    private static final String OFFER = "检测到网页中含有视频，是否全屏播放？";

    @Before
    public void setUp() {
        AppRunner.startServer();
        Browsers.mouse();
        // Robolectric's file system reports no free space, which makes the device low-end.
        BrowserApp.getInstance().lowSpace = false;
    }

    /** Opens url as the home screen's tiles do; the page has loaded once its title is known. */
    static HomeActivity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUtils.openHomeActivity(from, url, "", null, null);
        HomeActivity home = (HomeActivity) AppRunner.follow(from);
        // Stops waiting as soon as sourceName holds a title or a dialog is showing, within 30 s.
        assertTrue(AppRunner.runUntil(() -> home.sourceName.length() > 0 || Browsers.dialog() != null, 30000));
        return home;
    }

    @Test
    public void openedWithoutAddressResumesAndPauses() {
        // as the player's "back to the browser" choice opens it
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // Without an address in the intent, the activity must go through pause and stop without
        // finishing.
        home.pause().stop();
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void videoOnPageIsOfferedForFullScreenPlay() {
        HomeActivity home = open("www.tvhelp.example/final.html");
        assertEquals("http://www.tvhelp.example/final.html", home.addressBar.getText().toString());
        assertTrue(AppRunner.runUntil(() -> Browsers.dialog() != null, 30000));
        AlertDialog offer = Browsers.dialog();
        assertEquals(OFFER, shadowOf(offer).getTitle().toString());
        // sourceName holds the loaded page's title.
        assertEquals("决赛直播", home.sourceName);

        Browsers.click(offer, AlertDialog.BUTTON_POSITIVE);
        // Accepting the offer finishes the browser and starts the player.
        assertTrue(AppRunner.runUntil(home::isFinishing, 30000));
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(SystemPlayer.class.getName(), player.getComponent().getClassName());
        MediaItem video = (MediaItem) player.getSerializableExtra("VideoInfo");
        assertEquals("http://www.tvhelp.example/media/final.m3u8", video.getTitle());
        assertTrue("the plain \"play\" button keeps the offer on", AppSettings.getInstance().isNoticeInfo());
    }

    @Test
    public void trialAndPaidMatchPrompts() {
        HomeActivity home = open("www.tvhelp.example/news.html");
        // Built directly on the activity, so its methods can be called the way the page's script
        // calls them.
        JsInterface page = new JsInterface(home);
        page.noticeNeedLogin();
        AppRunner.run(100);
        assertEquals("本场比赛为收费场次，请先登录……", ShadowToast.getTextOfLatestToast());
        // Marks the content as a trial, so the next page's offer asks the trial question instead
        // of OFFER.
        page.isVipTry();
        enter(home, "www.tvhelp.example/final.html");
        assertTrue(AppRunner.runUntil(() -> Browsers.dialog() != null, 30000));
        AlertDialog trial = Browsers.dialog();
        assertEquals("当前为试看内容，是否全屏播放？", shadowOf(trial).getTitle().toString());

        Browsers.click(trial, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppRunner.runUntil(home::isFinishing, 30000));
        MediaItem video = (MediaItem) shadowOf(home).getNextStartedActivity().getSerializableExtra("VideoInfo");
        assertEquals("http://www.tvhelp.example/media/final.m3u8", video.getTitle());
    }

    @Test
    public void addressBarLoadsAddressOrSearches() {
        HomeActivity home = open("www.tvhelp.example/news.html?from=home");
        assertEquals("http://v.baidu.com/ipadwebapp/browse/browse.html#search/final",
                enter(home, "final"));
        assertEquals("http://v.baidu.com/ipadwebapp/browse/browse.html#search/scores.example",
                enter(home, "scores.example"));
        assertEquals("https://www.tvhelp.example/news.html", enter(home, "https://www.tvhelp.example/news.html"));
        // Cleared so the wait below only passes once the new load has set the title again.
        home.sourceName = "";
        assertEquals("http://www.tvhelp.example/news.html", enter(home, "www.tvhelp.example/news.html"));
        assertTrue(AppRunner.runUntil(() -> home.sourceName.equals("赛事新闻"), 30000));
        assertEquals("http://www.tvhelp.example/news.html", home.addressBar.getText().toString());
    }

    /** Types into the address bar and presses Enter (which also moves the focus on). */
    private static String enter(HomeActivity home, String typed) {
        // The focus must be in the address bar so that the Enter press reaches it.
        assertTrue(home.addressBar.requestFocus());
        home.addressBar.setText(typed);
        AppRunner.press(home, KeyEvent.KEYCODE_ENTER);
        // Returns the address the web view was told to load, which is what the callers compare.
        return home.webView.getUrl();
    }

    @Test
    public void loginDialogKeepsSavedAccountAndCodeGoesToPage() {
        HomeActivity home = open("www.tvhelp.example/news.html");
        JsInterface page = new JsInterface(home);
        AlertDialog login = showLogin(page);
        // Nothing is saved yet, so the user name starts empty.
        assertEquals("", text(login, R.id.editTextUserName));
        ((EditText) login.findViewById(R.id.editTextUserName)).setText("fan01");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("pw'1");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // The positive button sends the page a script that fills its login fields. The single
        // quote in the password arrives escaped with a backslash.
        Browsers.click(login, AlertDialog.BUTTON_POSITIVE);
        String script = last(Browsers.scripts());
        assertTrue(script, script.contains("'loginname');  m_tmpObj.value='fan01'"));
        assertTrue(script, script.contains("value='pw\\'1'"));

        login = showLogin(page);
        // With the box checked, the account typed last time fills the next dialog.
        assertEquals("fan01", text(login, R.id.editTextUserName));
        assertEquals("pw'1", text(login, R.id.editTextPassword));
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(false);
        Browsers.click(login, AlertDialog.BUTTON_POSITIVE);
        // Unchecking and logging in again clears the saved account, and the box comes back
        // unchecked.
        login = showLogin(page);
        assertFalse(((CheckBox) login.findViewById(R.id.checkBox)).isChecked());
        assertEquals("", text(login, R.id.editTextUserName));
        Browsers.click(login, AlertDialog.BUTTON_NEGATIVE);

        // The code dialog shows the image at the given address and sends the typed code into the
        // page's regcode field.
        page.showAutoLoginCode("http://api.example/img/code.png");
        AppRunner.run(100);
        AlertDialog code = Browsers.dialog();
        assertEquals("http://api.example/img/code.png", AppRunner.imageOf((SimpleDraweeView) code.findViewById(R.id.sdvLeLogin)));
        ((EditText) code.findViewById(R.id.etcode)).setText("x7k2");
        Browsers.click(code, AlertDialog.BUTTON_POSITIVE);
        script = last(Browsers.scripts());
        assertTrue(script, script.contains("TG_FindObj('input','name','regcode'); m_tmpObj.value = 'x7k2'"));
    }

    private static AlertDialog showLogin(JsInterface page) {
        page.showAutoLogin("http://passport.le.com/login");
        AppRunner.run(100);
        return Browsers.dialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    private static String last(List<String> list) {
        // The last script sent to the page. An empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    @Test
    public void pageDialogsBecomeNativeDialogs() {
        HomeActivity home = open("www.tvhelp.example/news.html");
        CustomWebChromeClient ui = new CustomWebChromeClient(home.webView, home);
        // One Result serves all three dialogs, so its answer is reset before the alert case.
        Result result = new Result();
        ui.onJavascriptModalDialog(home.webView, JavascriptMessageType.JAVASCRIPT_CONFIRM, home.webView.getUrl(),
                "离开本页？", null, result);
        AlertDialog confirm = Browsers.dialog();
        assertEquals("离开本页？", shadowOf(confirm).getMessage().toString());
        // BACK on the confirm dialog cancels it, and the script is told "cancel".
        Browsers.press(confirm, KeyEvent.KEYCODE_BACK);
        assertEquals("cancel", result.answer);

        ui.onJavascriptModalDialog(home.webView, JavascriptMessageType.JAVASCRIPT_PROMPT, home.webView.getUrl(),
                "昵称", "球迷", result);
        AlertDialog prompt = Browsers.dialog();
        assertEquals("昵称", shadowOf(prompt).getMessage().toString());
        // The positive button on the prompt returns its default text "球迷" untouched.
        Browsers.click(prompt, AlertDialog.BUTTON_POSITIVE);
        assertEquals("球迷", result.answer);

        result.answer = null;
        ui.onJavascriptModalDialog(home.webView, JavascriptMessageType.JAVASCRIPT_ALERT, home.webView.getUrl(),
                "请检测设置内浏览器cookie是否被阻止", null, result);
        // This cookie alert is confirmed at once without a dialog. The prompt therefore stays the
        // latest dialog, as the next assertion checks.
        assertEquals("the cookie alert is answered without a dialog", "confirm", result.answer);
        assertTrue(prompt == Browsers.dialog());
    }

    /** What the page's script is told about its dialog. */
    static final class Result implements XWalkJavascriptResult {
        String answer;

        @Override
        public void confirm() {
            answer = "confirm";
        }

        @Override
        public void confirmWithResult(String promptResult) {
            answer = promptResult;
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }
}
