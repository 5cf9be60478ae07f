/*
 * Drives the feedback screen end to end: a crash is logged, the home screen's feedback view is
 * opened with remote keys, and OK on the submit button must post to the log endpoint of the local
 * server. posted scans the request bodies the server saved for that endpoint, and send presses OK,
 * then polls posted until a body holding the given text appears. The test first checks that the
 * crash log is sent with its marker and that the feedback code dialog follows. It then deletes
 * that log so that the next post carries the device details and recent log instead.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

import com.open.tv_widget.launcher.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;
import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.TvRemote;

@RunWith(RobolectricTestRunner.class)
public class ClsZbd_FeedbaseActivityTest {
    /** The feedback the app posted that contains text, or null. */
    private static String posted(String text) {
        // listFiles gives null when the directory does not exist yet, as before the first post, so
        // that case is treated as no files.
        File[] files = StandInServer.postsFor("logs.example", "/v2/log.ashx").listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                // Matching on the text picks this test's own post out of any others saved for the
                // endpoint, which is why every marker carries a random UUID.
                if (body.contains(text)) {
                    return body;
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static String send(Activity feedback, String text) {
        TvRemote.key(feedback, KeyEvent.KEYCODE_DPAD_CENTER);
        // The post is made in the background, so this polls for up to 60 s; the second posted call
        // re-reads the files to return the matching body.
        assertTrue(AppRunner.runUntil(() -> posted(text) != null, 60000));
        return posted(text);
    }

    @Test
    public void crashLogIsSentAndFeedbackCodeShown() throws Exception {
        Activity home = TvRemote.startHome();
        // an earlier crash left its log (the crash handler writes it, then posts it)
        String marker = "feedback-" + UUID.randomUUID();
        CrashHandler.getInstance().handleException(new IllegalStateException(marker));
        // The feedback view is only pressed once it has a click listener, which it gets after the
        // home screen has finished building.
        assertTrue(AppRunner.runUntil(() -> home.findViewById(R.id.lanren_view).hasOnClickListeners(), 60000));
        home.findViewById(R.id.lanren_view).requestFocus();
        TvRemote.key(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity feedback = AppRunner.follow(home);
        assertTrue(feedback instanceof ClsZbd_FeedbaseActivity);

        TvRemote.key(feedback, KeyEvent.KEYCODE_DPAD_DOWN);
        // One press down from the first focused control must land on the submit button, or the OK
        // in send would press something else.
        assertEquals(R.id.submit_feed_back, feedback.getWindow().getDecorView().findFocus().getId());
        assertTrue(send(feedback, marker).startsWith("data="));
        assertTrue(AppRunner.runUntil(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).startsWith("你的信息反馈码"), 60000));
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你的信息反馈码：FK20261216,  可加Q群:123456789 反馈问题。", shadowOf(code).getTitle().toString());

        // without a crash log the device's details and the recent log go
        assertTrue(new File(FileUtil.getAppDir() + "crash/ExceptionInfo.log").delete());
        // With the crash log gone, the next send takes the other branch; a fresh marker tells its
        // post apart from the first.
        String later = "later-" + UUID.randomUUID();
        CrashHandler.addLog(later);
        String details = send(feedback, later);
        assertTrue(details, URLDecoder.decode(details, "UTF-8").contains("versionCode=1"));
        // The first marker must be absent, which shows that the deleted crash log was not sent
        // again.
        assertFalse(details.contains(marker));
    }
}
