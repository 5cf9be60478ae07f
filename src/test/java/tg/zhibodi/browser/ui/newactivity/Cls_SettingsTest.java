/*
 * Drives the settings screen with remote keys from a started home screen, and checks what it shows
 * and what it stores. checked() reports which option buttons show an icon, and openSettings()
 * opens the screen with MENU and returns it. One test flips each option pair, leaves and reopens
 * the screen, then checks that the choices persist and reach BrowserUtils, PlayerLauncher and
 * AppSettings. The other test overlays the update-check answer so that newer builds are reported.
 * It then checks the version labels and that each download button hands the served package to the
 * installer.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.tv_widget.launcher.AppSettings;
import com.open.tv_widget.update.AppUpdaterTest;
import com.open.tv_widget.view.TextImageButton;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.TvRemote;
import tg.zhibodi.browser.player.PlayerLauncher;
import tg.zhibodi.browser.utils.BrowserUtils;

@RunWith(RobolectricTestRunner.class)
public class Cls_SettingsTest {
    /**
     * Option buttons in screen order, in pairs of two choices for one setting. The assertions
     * expect exactly one button of each pair checked: "1246" has one index from each of 0/1, 2/3,
     * 4/5 and 6/7.
     */
    private static final int[] OPTIONS = {R.id.btn_h_display, R.id.btn_v_display, R.id.btn_use_atoplay, R.id.btn_use_vitamio,
            R.id.btn_show_source, R.id.btn_hide_source, R.id.btn_need_notice, R.id.btn_no_notice};

    /** The options shown checked, as their indexes in OPTIONS. */
    private static String checked(Activity settings) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < OPTIONS.length; i++) {
            TextImageButton button = (TextImageButton) settings.findViewById(OPTIONS[i]);
            // A button counts as checked only when its icon child holds a drawable. A button
            // without one adds nothing to the string.
            if (((ImageView) button.findViewById(R.id.icon)).getDrawable() != null) {
                // Every index is one digit because OPTIONS has eight entries, so checked buttons
                // 1, 2, 4 and 6 read as "1246".
                s.append(i);
            }
        }
        return s.toString();
    }

    private static Activity openSettings(Activity home) {
        // onto a tile first: the home screen's scroll view may still hold the focus, and takes any key
        TvRemote.key(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        // MENU on the home screen starts the settings activity, and follow() returns the activity
        // it started.
        TvRemote.key(home, KeyEvent.KEYCODE_MENU);
        Activity settings = AppRunner.follow(home);
        assertTrue(settings instanceof Cls_Settings);
        return settings;
    }

    @Test
    public void optionPairsAreKeptAcrossRestart() {
        Activity home = TvRemote.startHome();
        // the home screen's update check stores the server's version (the same as this one)
        assertTrue(AppRunner.runUntil(() -> home.getSharedPreferences("webwiewinfo", 0).contains("verCode"), 60000));
        Activity settings = openSettings(home);
        assertEquals("当前版本： 1.0   (你已经是最新版本了)", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // The defaults before any key is pressed, one choice per pair.
        assertEquals("1246", checked(settings));

        // the first option has the focus
        for (int code : new int[] {KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            TvRemote.key(settings, code);
        }
        // The key sequence ends here. OK picks index 0, then down, right and OK pick 3, and each
        // down-then-OK picks the next pair's second choice, 5 and then 7.
        assertEquals("0357", checked(settings));
        TvRemote.key(settings, KeyEvent.KEYCODE_BACK);
        // BACK finishes this instance, so the next MENU builds a fresh screen that can only show
        // the choices stored by the previous one.
        assertTrue(settings.isFinishing());

        Activity again = openSettings(home);
        assertEquals("0357", checked(again));
        // the pairs reach the settings the rest of the app reads
        assertEquals(1, BrowserUtils.getWebViewMode());
        assertEquals(2, PlayerLauncher.getInstance().getDefaultPlayer(again));
        assertFalse(AppSettings.getInstance().isShowSourceInfo());
        assertFalse(AppSettings.getInstance().isNoticeInfo());
    }

    @Test
    public void newerBuildsAreShownAndDownloaded() throws Exception {
        // The overlay is set before the home screen starts so that its update check sees the newer
        // builds. The finally block clears it so later tests get the normal answer.
        TvRemote.overlay(AppUpdaterTest.CHECK, AppUpdaterTest.answer(1, 2, 3));
        try {
            Activity home = TvRemote.startHome();
            AppUpdaterTest.checked(home, 2);
            // The home screen's update offer is declined first, so the dialog does not take the
            // keys meant for the home screen.
            AppUpdaterTest.offer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Activity settings = openSettings(home);
            assertEquals("当前版本： 1.0   (最新版本：1.2)", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
            assertEquals("测试版本： 1.3", ((TextView) settings.findViewById(R.id.tv_cs_version)).getText().toString());

            // From the first option, four downs reach the test-build download button, as the next
            // assertion checks.
            for (int i = 0; i < 4; i++) {
                TvRemote.key(settings, KeyEvent.KEYCODE_DPAD_DOWN);
            }
            assertEquals(R.id.btn_download_cs, settings.getWindow().getDecorView().findFocus().getId());
            assertArrayEquals(served("app_cs.apk"), installed(settings));
            // LEFT moves from the test-build button to the latest-build button beside it.
            TvRemote.key(settings, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(R.id.btn_download_latest, settings.getWindow().getDecorView().findFocus().getId());
            assertArrayEquals(served("app.apk"), installed(settings));
        } finally {
            TvRemote.clearOverlay();
        }
    }

    private static byte[] served(String name) throws Exception {
        // The package file as the local server serves it, for a byte-for-byte comparison with what
        // was downloaded.
        return Files.readAllBytes(new File("stubs/server/data/service.example/apk/" + name).toPath());
    }

    /** Presses OK on the focused download button; the package the installer is handed. */
    private static byte[] installed(Activity settings) throws Exception {
        TvRemote.key(settings, KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits for the intent the download hands to the installer. The assertions require the
        // package-archive MIME type and a file path in its data.
        Intent install = AppUpdaterTest.installer(settings);
        assertEquals("application/vnd.android.package-archive", install.getType());
        return Files.readAllBytes(new File(install.getData().getPath()).toPath());
    }
}
