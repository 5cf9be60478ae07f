package tg.zhibodi.browser;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.open.tv_widget.launcher.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import tg.zhibodi.browser.ui.newactivity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /** The body of a request the app posted to host/path that contains text, or null. */
    public static String posted(String host, String path, String text) {
        File[] files = StandInServer.postsFor(host, path).listFiles();
        for (File file : files == null ? new File[0] : files) {
            try {
                String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (body.contains(text)) {
                    return body;
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    @Test
    public void uncaughtExceptionIsWrittenAndPostedToTheLogAddress() throws Exception {
        AppRunner.startServer();
        // the start screen sets the servers' addresses
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        String marker = "crash-" + UUID.randomUUID();
        CrashHandler.addLog("opened the live list");

        assertTrue(CrashHandler.getInstance().handleException(new IllegalStateException(marker)));
        String log = FileUtil.readFile(FileUtil.getAppDir() + "crash/ExceptionInfo.log");
        assertTrue(log, log.contains("java.lang.IllegalStateException: " + marker));
        assertTrue(log, log.contains("---opened the live list"));
        assertTrue(log, log.contains("versionName=1.0"));
        assertTrue(AppRunner.runUntil(() -> posted("service.example", "/v2/log.ashx", marker) != null, 60000));
        assertTrue(posted("service.example", "/v2/log.ashx", marker).startsWith("type=1&data="));
    }
}
