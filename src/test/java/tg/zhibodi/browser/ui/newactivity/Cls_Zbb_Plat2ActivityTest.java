/*
 * Checks the program detail that the show list's episodes open. open() reuses the show-list
 * helper, moves across groups and down into the episodes, presses OK and follows the started
 * detail activity. One test loads the start-up data through SplashActivity and resets the static
 * download state. It checks that a platform with a logo shows that logo, and that playing a
 * missing app downloads its package and hands it to the installer. The other test checks that a
 * platform without a logo shows its name instead, and that playing opens the episode page in the
 * browser matching the device class.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.open.tv_widget.launcher.UpdateConfig;
import com.open.tv_widget.launcher.VideoLauncher;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.BrowserUtils;

/** The program detail, opened from the show list's episodes as the program opens it. */
@RunWith(RobolectricTestRunner.class)
public class Cls_Zbb_Plat2ActivityTest {
    @BeforeClass
    public static void server() {
        AppRunner.startServer();
    }

    /** From the show list: right moves the given number of groups, down the given number of episodes, then OK. */
    static Cls_Zbb_Plat2Activity open(int group, int episode) {
        Cls_Zbb_MatchInfoActivity show = Cls_Zbb_MatchInfoActivityTest.open("501");
        for (int i = 0; i < group; i++) {
            Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Runs episode + 1 times, because the first DOWN only enters the list from the group row.
        // open(1, 1), for example, takes one RIGHT and two DOWNs, and picks the second episode of
        // the second group, "第9期".
        for (int i = 0; i <= episode; i++) {
            Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        Cls_zbb_PlatActivityTest.remote(show, KeyEvent.KEYCODE_DPAD_CENTER);
        // OK on the focused episode starts the detail, and follow() returns it.
        return (Cls_Zbb_Plat2Activity) AppRunner.follow(show);
    }

    @Test
    public void detailShowsTheEpisodeAndPlayDownloadsTheMissingApp() {
        // the start-up data gives the outside apps' download addresses
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishing within 30 s marks the start-up data, with the download addresses,
        // as loaded.
        assertTrue(AppRunner.runUntil(splash::isFinishing, 30000));

        // no download ran before in this JVM (both are static)
        VideoLauncher.downloadingFlag = 0;
        UpdateConfig.getInstance().setSlot(0, 0);
        Cls_Zbb_Plat2Activity detail = open(0, 0);
        assertEquals("[text: 决赛前瞻, text: 第12期, image: res://tg.zhibodi.browser/"
                + detail.getResources().getIdentifier("zbb_pptv_cj", "drawable", detail.getPackageName()) + ", text: 播放]",
                AppRunner.describe(detail.getWindow().getDecorView()).toString());
        Cls_zbb_PlatActivityTest.remote(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        // Play finishes the detail screen before the download completes.
        assertTrue(detail.isFinishing());
        // the app is not installed: its package is downloaded, then handed to the installer
        assertTrue(AppRunner.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString().endsWith("/zhibodi/updateApks/pptv.apk"));
    }

    @Test
    public void platformWithoutLogoShowsItsNameAndPlayOpensThePage() {
        Cls_Zbb_Plat2Activity detail = open(1, 1);
        // The logo view is hidden, and the platform's name appears as text in its place in the
        // described list.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imageView_modal_plat_platform_image).getVisibility());
        assertEquals("[text: 球迷访谈, text: 第9期, text: sohu, text: 播放]",
                AppRunner.describe(detail.getWindow().getDecorView()).toString());
        Cls_zbb_PlatActivityTest.remote(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent page = shadowOf(detail).getNextStartedActivity();
        // The expected browser follows the app's own low-end check, so the assertion holds on
        // either device class.
        Class<?> browser = BrowserUtils.isLowEndDevice() ? HomeActivityLow.class : HomeActivity.class;
        assertEquals(browser.getName(), page.getComponent().getClassName());
        assertEquals("http://tv.sohu.example/show501_9.html", page.getStringExtra("url"));
    }
}
