/*
 * Tests BrowserUtils.openVideoItem on a source whose plat needs a plugin app. When the app is
 * missing, its package is downloaded and handed to the installer. A second attempt in the same run
 * is refused with a dialog, and once the package is registered as installed the app is opened on
 * the page. A failed download shows a message and sets VideoLauncher.downloadingFlag back to 0.
 */
package com.open.tv_widget.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.utils.BrowserUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoLauncherTest {
    /**
     * Used for both url and url_r of the item, and expected as the data of the intent that opens
     * the app.
     */
    static final String PPTV_PAGE = "http://v.pptv.com/show/demo.html";

    @BeforeClass
    public static void server() {
        // One server serves both tests of the class.
        AppRunner.startServer();
    }

    @Test
    public void missingAppIsDownloadedAndInstalledOnceThenOpened() throws Exception {
        // A bare activity serves as the context, and Robolectric records each activity it starts.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListInfo info = pptvItem(picker, "http://service.example/apk/pptv.apk");

        BrowserUtils.openVideoItem(picker, "iphone", "http://sports.example/match/9", info, 0);
        // The flag returns to 0 when the download ends, with up to 10 s of looper time allowed.
        assertTrue(AppRunner.runUntil(() -> VideoLauncher.downloadingFlag == 0, 10000));
        Intent install = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The saved package must be as long as the served file.
        assertEquals(new File("stubs/server/data/service.example/apk/pptv.apk").length(), apk.length());

        // Still not installed: one install per run, the second try is refused with a dialog.
        BrowserUtils.openVideoItem(picker, "iphone", "http://sports.example/match/9", info, 0);
        assertEquals("因设备限制，CIBN聚精彩未安装成功。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The refused attempt starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.pplive.androidxl";
        // Registering the package makes the next call find the app installed.
        shadowOf(picker.getPackageManager()).installPackage(app);
        BrowserUtils.openVideoItem(picker, "iphone", "http://sports.example/match/9", info, 0);
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.pplive.androidxl", open.getComponent().getPackageName());
        // The app is opened on the page address itself.
        assertEquals(PPTV_PAGE, open.getDataString());
    }

    @Test
    public void failedDownloadIsToldAndEndsTheDownload() throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        VideoListInfo info = pptvItem(picker, "http://service.example/apk/none.apk");

        BrowserUtils.openVideoItem(picker, "iphone", "http://sports.example/match/9", info, 0);
        // The flag is already 1 right after the call, before the looper has run, so the download
        // counts as in progress at once.
        assertEquals(1, VideoLauncher.downloadingFlag);
        assertTrue(AppRunner.runUntil(() -> VideoLauncher.downloadingFlag == 0, 10000));
        // Gives the failure message time to appear after the flag has been reset.
        AppRunner.run(500);
        // Exactly one window text is expected.
        assertEquals(List.of("text: 插件下载失败，请稍后重试！"), AppRunner.messages(picker));
    }

    /**
     * A one-source list whose source needs the pptv plugin, with what the start-up keeps: the
     * plugin's download address and free install slots.
     */
    private static VideoListInfo pptvItem(Activity picker, String apkAddress) throws Exception {
        // Stores the download address under the key that the item's plat names.
        picker.getSharedPreferences("disanfang_cj", 0).edit().putString("pptv_cj", apkAddress).commit();
        // Resetting to defaults lets each test start from the same install slots, whatever the
        // other test left.
        UpdateConfig.getInstance().resetDefaults();
        VideoListInfo info = new VideoListInfo();
        // Builds a single item with an empty url_h and isfull set to 1.
        info.loadVideoJson(new JSONArray("[{\"id\":1,\"name\":\"CIBN\",\"url\":\"" + PPTV_PAGE + "\",\"url_r\":\"" + PPTV_PAGE
                + "\",\"url_h\":\"\",\"isfull\":1,\"plat\":\"pptv_cj\",\"res\":\"\",\"comment\":\"\",\"note\":\"\"}]"));
        return info;
    }
}
