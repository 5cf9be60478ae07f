/*
 * Tests the hot-patch path across two starts of the app. The start-up data reply is rewritten so
 * that its patch entry names the MD5 and address of the served jar. The splash screen then runs
 * until it shows a dialog. nextStart simulates a second launch in the same process, and the test
 * checks that RocooFix applied the kept jar. It then saves a different patch version and checks
 * that the following start removes the jar.
 */
package com.open.tv_widget.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.dodola.rocoofix.RocooFix;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.TvRemote;
import tg.zhibodi.browser.ui.newactivity.SplashActivity;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class PatchUpdaterTest {
    /** The app started again in this process: a new BrowserApp on the same device. */
    private static void nextStart() {
        // Application.attach is not public, so it is called through reflection with the running
        // app's base context, and onCreate then runs start-up as a fresh launch would.
        BrowserApp next = new BrowserApp();
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        next.onCreate();
    }

    private static AlertDialog restartDialog(SplashActivity splash) {
        // Searches every dialog shown so far in this process, including dialogs opened by other
        // activities.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context may wrap its activity, so wrappers are peeled until this splash
            // or a context that is not a wrapper is reached.
            while (owner instanceof ContextWrapper && owner != splash) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == splash && dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        // Null when no AlertDialog traces back to this splash.
        return null;
    }

    @After
    public void clear() {
        // Removes the rewritten replies so they do not reach later tests.
        TvRemote.clearOverlay();
    }

    @Test
    public void patchFetchedAtStartIsAppliedAtTheNextStart() throws Exception {
        byte[] patch = Files.readAllBytes(new File("stubs/server/data/service.example/patch/patch.jar").toPath());
        // Gives 32 upper-case hex digits. Signum 1 keeps the digest positive, and %032X zero-pads
        // it, so a digest starting with byte 0x0A reads "0A…" rather than "A…".
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(patch)));
        // The regex swaps the first "patch" object, which has no nested braces, for one that
        // carries this jar's MD5 and address.
        String start = new String(Files.readAllBytes(new File("stubs/server/data/api.example/u2/getdata.ashx/type=0.json").toPath()),
                StandardCharsets.UTF_8).replaceFirst("\"patch\"\\s*:\\s*\\{[^}]*\\}", "\"patch\": {\"patchMd5\": \"" + md5
                + "\", \"patchUrl\": \"http://service.example/patch/patch.jar\", \"doc\": \"修复直播列表\"}");
        TvRemote.overlay("api.example/u2/getdata.ashx/type=0.json", start);
        AppRunner.startServer();
        // setup() creates, starts and resumes the splash screen, which triggers the fetch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // fetched and kept for the next start, which the start screen then offers (start screens
        // left by earlier tests in this process may offer it too)
        assertTrue(AppRunner.runUntil(() -> restartDialog(splash) != null, 60000));
        // Where the kept patch is expected.
        File dir = new File(BrowserUtils.getStorageDir() + "/zhibodi/updatePatch/");
        nextStart();
        assertTrue(RocooFix.getAppliedPatches().contains(dir + "/patch.jar"));
        assertArrayEquals(patch, Files.readAllBytes(new File(dir, "patch.jar").toPath()));
        // The cache copy no longer exists once the patch is in place.
        assertFalse(new File(dir, "patchCache.jar").exists());

        // a patch fetched for another version of the app is dropped
        SettingStore.saveString(RuntimeEnvironment.getApplication(), "patchversion", "0.9");
        // With the stored version no longer matching, this start removes the jar.
        nextStart();
        assertFalse(new File(dir, "patch.jar").exists());
    }
}
