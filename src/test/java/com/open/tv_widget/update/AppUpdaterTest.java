/*
 * Tests the version check of AppUpdater against a rewritten check reply. answer builds that reply,
 * checked waits until the check has stored the server's version code, offer looks for the update
 * dialog, and installer waits for the intent the download ends in. The three tests cover an open
 * newer version that is downloaded and installed, a failed download that is reported, and replies
 * that must bring no offer.
 */
package com.open.tv_widget.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.TvRemote;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    /**
     * The check reply that TvRemote.overlay replaces.
     */
    public static final String CHECK = "service.example/u2/update.ashx/t=0.json";

    /**
     * open is 1 or 0, and the codes become the version names, e.g. answer(1, 2, 1) gives ver
     * "1.2", verCode 2, doc "1.2: faster start", ver_cs "1.1" and verCode_cs 1.
     */
    public static String answer(int open, int verCode, int verCodeCs) {
        return "{\"open\":" + open + ",\"ver\":\"1." + verCode + "\",\"verCode\":" + verCode
                + ",\"url\":\"http://service.example/apk/app.apk\",\"doc\":\"1." + verCode + ": faster start\",\"ver_cs\":\"1."
                + verCodeCs + "\",\"verCode_cs\":" + verCodeCs + ",\"url_cs\":\"http://service.example/apk/app_cs.apk\"}";
    }

    /** Waits until the check stored the server's version code, then lets its message arrive. */
    public static void checked(Activity home, int verCode) {
        // The stored code is compared as text, e.g. verCode 2 must be stored as "2".
        assertTrue(AppRunner.runUntil(
                () -> String.valueOf(verCode).equals(home.getSharedPreferences("webwiewinfo", 0).getString("verCode", "")), 60000));
        // One more second of looper time lets the message the check posts be handled.
        AppRunner.run(1000);
    }

    /** The update dialog shown, or null (the home screen also shows its notice). */
    public static AlertDialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", so dialogs without a title do not
            // throw.
            if (d instanceof AlertDialog && "检测到新版本".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /** What the app hands the package to, once the download is over. */
    public static Intent installer(Activity from) {
        // peek waits without taking the intent, and get then takes it.
        assertTrue(AppRunner.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 60000));
        return shadowOf(from).getNextStartedActivity();
    }

    @After
    public void clear() {
        TvRemote.clearOverlay();
    }

    @Test
    public void newerOpenVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The test expects version code 2 to count as newer than the app's own.
        TvRemote.overlay(CHECK, answer(1, 2, 1));
        Activity home = TvRemote.startHome();
        checked(home, 2);
        AlertDialog dialog = offer();
        // The dialog shows the reply's doc text.
        assertEquals("1.2: faster start", shadowOf(dialog).getMessage().toString());

        // OK starts the download.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = installer(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("app.apk", apk.getName());
        // The installer gets the served package byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/service.example/apk/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadIsTold() {
        TvRemote.overlay(CHECK, answer(1, 2, 1));
        // An empty body for the package makes the download fail.
        TvRemote.overlay("service.example/apk/app.apk", "");
        Activity home = TvRemote.startHome();
        checked(home, 2);
        offer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.runUntil(() -> AppRunner.messages(home).contains("text: 下载失败，请稍后重试！"), 30000));
        // A failed download starts no installer.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void sameOlderOrClosedVersionIsNotOffered() {
        // The unmodified reply stores code 1, which brings no offer.
        Activity home = TvRemote.startHome();
        checked(home, 1);
        assertNull(offer());
        TvRemote.overlay(CHECK, answer(1, 0, 0));
        // The constructor runs the check again against the new reply, here with the older code 0.
        new AppUpdater(home);
        checked(home, 0);
        assertNull(offer());
        // Code 3 is newer, but open 0 closes the offer.
        TvRemote.overlay(CHECK, answer(0, 3, 3));
        new AppUpdater(home);
        checked(home, 3);
        assertNull(offer());
    }
}
