/*
 * Hands push broadcasts to the app's receiver and checks what each payload does. A payload with a
 * url opens HomeActivityLow. A bind payload refreshes an open binding screen. Malformed JSON
 * changes nothing. push builds the broadcast the SDK would send, and the test relies on the home
 * screen having already obtained a client id.
 */
package tg.zhibodi.browser.GeTuiPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.TvRemote;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.ui.newactivity.PushBindActivity;
import tg.zhibodi.browser.ui.newactivity.PushBindActivityTest;

@RunWith(RobolectricTestRunner.class)
public class PushMessagerReceiverTest {
    /** A message as the push SDK hands it to the app: the broadcast for this app's push id. */
    private static void push(Application app, String payload) throws Exception {
        // The app id comes from the manifest meta-data PUSH_APPID. String.valueOf also turns a
        // numeric meta-data value into text. The action is a fixed prefix plus that id, and
        // setPackage limits delivery to this app.
        String appId = String.valueOf(app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("PUSH_APPID"));
        Intent message = new Intent("com.igexin.sdk.action." + appId).setPackage(app.getPackageName());
        message.putExtra("action", 10001);
        message.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        message.putExtra("taskid", "task-1");
        message.putExtra("messageid", "message-1");
        app.sendBroadcast(message);
        AppRunner.run(0);
    }

    @Test
    public void messageWithUrlOpensBrowserAndOneWithBindRefreshesBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id is a static field, so it is cleared first. Otherwise a value left by another test
        // would let the wait below pass at once.
        ClientIdStore.clientId = "";
        Activity home = TvRemote.startHome();
        // the SDK started by the home screen hands over this install's client id
        assertTrue(AppRunner.runUntil(() -> !ClientIdStore.clientId.isEmpty(), 60000));

        push(app, "{\"url\":\"www.example.com/live\"}");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityLow.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.example.com/live", browser.getStringExtra("url"));

        // Robolectric reports no free storage, where the app refuses the binding screen
        BrowserApp.getInstance().lowStorage = false;
        PushBindActivity bind = (PushBindActivity) PushBindActivityTest.openBinding(home);
        assertTrue(AppRunner.runUntil(() -> AppRunner.describe(bind.getWindow().getDecorView()).contains("text: 已经绑定1位成员，按菜单键解绑成员"), 60000));
        // These request lines are read before the bind push, and the asserts below look in them
        // for the refresh request.
        List<String> requests = PushBindActivityTest.requestLines();
        push(app, "{\"bind\":\"1\"}");
        // A bind payload opens no activity. The open screen updates in place instead, and its
        // member count goes from 1 to 2.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(AppRunner.runUntil(() -> AppRunner.describe(bind.getWindow().getDecorView()).contains("text: 已经绑定2位成员，按菜单键解绑成员"), 60000));
        // The refresh request passes the client id received earlier as channel_id.
        assertTrue(requests.toString(), requests.contains(">> GET /Handlers/GetBindedDB.ashx?channel_id=" + ClientIdStore.clientId + " HTTP/1.1"));
        assertTrue(requests.toString(), requests.contains(">> Host: wx.tvbrowser.example"));
        assertTrue(AppRunner.describe(bind.getWindow().getDecorView()).contains("image: http://wx.example/img/member2.png"));

        // A payload that is not JSON starts nothing and leaves the binding screen open.
        push(app, "not json");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(bind.isFinishing());
    }
}
