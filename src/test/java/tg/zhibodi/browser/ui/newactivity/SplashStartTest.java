/*
 * Covers the splash's branches: an ad shown for its time, an ad reply that is not JSON, a patch in
 * the start data, and no network. The tests move the main looper by hand with idle and idleFor, so
 * delays the splash posts run only when a test advances the clock. That lets a test stop just
 * short of a time-out and check the state. A fresh event bus before each test, and serve and
 * stopServing for replacing replies, come from ClsZbd_Main2ActivityTest.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;
import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.AppInfo;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Before
    public void setUp() throws ReflectiveOperationException {
        // Each test gets a new event bus, so subscriptions from an earlier splash do not receive
        // this test's events.
        ClsZbd_Main2ActivityTest.newEventBus();
    }

    @After
    public void forgetAd() throws IOException {
        ClsZbd_Main2ActivityTest.stopServing();
        // SplashActivity keeps its ad state in static fields, which outlive the activity, so they
        // are reset after each test.
        SplashActivity.adClicked = false;
        SplashActivity.adType = "";
        SplashActivity.adContentUrl = "";
    }

    @Test
    public void adShownForItsTimeAndOkOpensItsPage() throws InterruptedException {
        AppRunner.startServer();
        // A regular device on which the app ran before: its logo is up to date, so the ad is asked.
        BrowserApp.getInstance().isReleaseBuild = false;
        SettingStore.saveString(BrowserApp.getInstance(), "logopicversion", AppInfo.getVersionName());
        // Directory that collects the POSTs made to the ad-show path. It is emptied first, so the
        // single file expected below is this splash's report; listFiles gives null when the
        // directory does not exist yet.
        File shows = StandInServer.postsFor("logs.example", "/v2/adshow.ashx");
        for (File old : shows.listFiles() == null ? new File[0] : shows.listFiles()) {
            old.delete();
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SimpleDraweeView screen = (SimpleDraweeView) ((ViewGroup) splash.findViewById(R.id.relatelayout)).getChildAt(0);
        // The start data and the ad arrive while the splash's clock stands still.
        long end = System.currentTimeMillis() + 20000;
        // Polls by wall clock for up to 20 s. idle runs only what is already due and does not move
        // the looper's clock, and the 5 ms sleep gives the network threads time to deliver.
        while (!"http://api.example/img/splash_ad.png".equals(AppRunner.imageOf(screen)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("http://api.example/img/splash_ad.png", AppRunner.imageOf(screen));

        // Shown for its 4000 ms, then the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(splash.isFinishing());
        AppRunner.press(splash, KeyEvent.KEYCODE_DPAD_CENTER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(ClsZbd_Main2Activity.class.getName(), home.getComponent().getClassName());
        // OK during the ad: the home screen opens the ad's page.
        assertEquals("http://www.tvhelp.example/ad.html", home.getStringExtra("openAdUrl"));
        // The showing was reported to the ad's adurl.
        assertTrue(AppRunner.runUntil(() -> shows.list() != null && shows.list().length == 1, 5000));
    }

    @Test
    public void adAnswerThatIsNotJsonShowsTheLogoForItsTime() throws Exception {
        AppRunner.startServer();
        BrowserApp.getInstance().isReleaseBuild = false;
        SettingStore.saveString(BrowserApp.getInstance(), "logopicversion", AppInfo.getVersionName());
        // The reply the ad is read from is replaced with text that is not JSON, so the splash
        // falls back to its logo.
        ClsZbd_Main2ActivityTest.serve("api.example/u2/update.ashx/t=1.json", "not json");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SimpleDraweeView screen = (SimpleDraweeView) ((ViewGroup) splash.findViewById(R.id.relatelayout)).getChildAt(0);
        String logo = "res://tg.zhibodi.browser/" + R.drawable.logo;
        long end = System.currentTimeMillis() + 20000;
        while (!logo.equals(AppRunner.imageOf(screen)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(logo, AppRunner.imageOf(screen));
        // After 5100 ms of looper time the splash has finished, so the logo's display time fits
        // within that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertTrue(splash.isFinishing());
        assertEquals(ClsZbd_Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patchInStartDataIsFetchedAndAsksForRestart() throws Exception {
        AppRunner.startServer();
        byte[] patch = "patch 1".getBytes(StandardCharsets.UTF_8);
        ClsZbd_Main2ActivityTest.serve("service.example/patch/fix1.jar", "patch 1");
        // Hex MD5 of the patch: a signum of 1 keeps the BigInteger positive, and %032x adds back
        // any leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(patch)));
        // Reads the start data from the server's data directory and swaps its "patch" object, up
        // to its first closing brace, for one naming the served jar, its md5 and the doc text.
        String start = new String(Files.readAllBytes(new File("stubs/server/data/api.example/u2/getdata.ashx/type=0.json").toPath()),
                StandardCharsets.UTF_8).replaceFirst("\"patch\"[^}]*}", "\"patch\": {\"patchMd5\": \"" + md5
                + "\", \"patchUrl\": \"http://service.example/patch/fix1.jar\", \"doc\": \"修正了赛程页\"}");
        ClsZbd_Main2ActivityTest.serve("api.example/u2/getdata.ashx/type=0.json", start);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppRunner.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        // The restart dialog's title is the patch's doc text.
        assertEquals("修正了赛程页", shadowOf(restart).getTitle());
        // The patch waits in the storage for the next start, which checks it against its md5.
        assertArrayEquals(patch, Files.readAllBytes(new File(BrowserUtils.getStorageDir() + "/zhibodi/updatePatch/patchCache.jar").toPath()));
        assertEquals(md5, SettingStore.getString(splash, "patchmd5", ""));
        // Twelve seconds pass without the splash finishing, so the dialog holds it until the user
        // answers.
        AppRunner.run(12000);
        assertFalse(splash.isFinishing());
        // Not now: on to the home screen.
        restart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(ClsZbd_Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkSplashOnlyOffersExit() {
        AppRunner.startServer();
        ConnectivityManager network = (ConnectivityManager) BrowserApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the ConnectivityManager reports is marked disconnected before the splash
        // starts.
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The error dialog is already there when setup returns, so no wait is needed.
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络状态异常，请检查网络或稍后重试!", shadowOf(error).getTitle());
        assertEquals("退出", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // No start data is asked for, so the splash waits past its time-out.
        AppRunner.run(25000);
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
