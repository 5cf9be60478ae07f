/*
 * Checks that an uncaught exception is reported to the log endpoint together with the app's recent
 * request log, sent as a single form field. The test starts the home screen so that the app
 * installs its handler, then clears earlier posts and adds a log line. It calls the handler's
 * reporting step, waits for exactly one post, and reads its body.
 */
package tg.zhibodi.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_Main2ActivityTest;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void crashIsPostedToLogServer() throws Exception {
        ClsZbd_Main2ActivityTest.newEventBus();
        ClsZbd_Main2ActivityTest.startHome();
        // The directory may not exist yet, and then listFiles returns null, which is why the loop
        // falls back to an empty array. Leftover posts would make the wait for exactly one post
        // fail.
        File posts = StandInServer.postsFor("service.example", "/v2/log.ashx");
        for (File old : posts.listFiles() == null ? new File[0] : posts.listFiles()) {
            old.delete();
        }
        // What the app installed for uncaught exceptions. Its last step ends the process, so the
        // test calls the part before it.
        CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        // This logged address holds '&' and '=' on purpose, so the report can only stay one field
        // if its data is encoded.
        CrashHandler.addLog("GET http://api.example/u2/getdata.ashx?type=6&cateid=1");
        assertTrue(handler.handleException(new IllegalStateException("tile missing")));
        // The post arrives asynchronously, so the test waits up to 5000 ms for exactly one file.
        assertTrue(AppRunner.runUntil(() -> posts.list() != null && posts.list().length == 1, 5000));
        String body = new String(Files.readAllBytes(posts.listFiles()[0].toPath()), Charset.forName("GBK"));
        assertTrue(body.startsWith("type=1&data="));
        // the report is one form field, whatever its log holds
        assertFalse(body.substring("type=1&data=".length()).contains("&"));
        // After decoding the whole body, the logged query appears again with its own '&'.
        String report = URLDecoder.decode(body, "UTF-8");
        assertTrue(report.contains("type=6&cateid=1"));
        assertTrue(report.contains("versionName=1.0") && report.contains("IllegalStateException: tile missing"));
    }
}
