/*
 * Checks the binding screen. Its network requests are seen by capturing the HTTP client's header
 * log: a java.util.logging logger raised to FINE, whose handler copies each message into REQUESTS.
 * The test first shows that low storage blocks the screen with a toast. It then opens the screen
 * and compares the device name, QR image, member count and member image with the server's data,
 * and checks the GET that asked for them. Finally it unbinds a member through MENU, OK and the
 * dialog's positive button, and waits for the unbind GET carrying the client id.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.GeTuiPush.ClientIdStore;
import tg.zhibodi.browser.R;
import tg.zhibodi.browser.TvRemote;

@RunWith(RobolectricTestRunner.class)
public class PushBindActivityTest {
    /**
     * Held in a static field because java.util.logging keeps loggers only weakly, so without a
     * strong reference the level and handler set below could be lost.
     */
    private static final Logger HEADERS = Logger.getLogger("org.apache.http.headers");
    /**
     * Copy-on-write because the handler may add lines from the client's background threads while
     * the test reads or searches the list.
     */
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();

    static {
        // Records below the logger's level never reach its handlers; FINE lets the client's header
        // lines through.
        HEADERS.setLevel(Level.FINE);
        HEADERS.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // String.valueOf turns a null message into "null" instead of failing inside the
                // handler.
                REQUESTS.add(String.valueOf(record.getMessage()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** The request lines the app's HTTP client sends from now on (its header log). */
    public static List<String> requestLines() {
        // Hands back the shared list itself, emptied, so the caller sees requests as they arrive.
        // Since the list is shared, a second call also empties what an earlier caller holds.
        REQUESTS.clear();
        return REQUESTS;
    }

    /** Opens the binding screen with OK on the home screen's WeChat button. */
    public static Activity openBinding(Activity home) {
        // Waits up to 60 s until the button exists and has a click listener, since OK on a view
        // without a listener would start nothing.
        assertTrue(AppRunner.runUntil(() -> home.findViewById(R.id.div_view) != null && home.findViewById(R.id.div_view).hasOnClickListeners(), 60000));
        home.findViewById(R.id.div_view).requestFocus();
        TvRemote.key(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // Yields null when the press starts nothing, as the low-storage case below expects.
        return AppRunner.follow(home);
    }

    @Test
    public void membersAreShownAndOneIsUnbound() {
        List<String> requests = requestLines();
        Activity home = TvRemote.startHome();
        BrowserApp.getInstance().lowStorage = true;
        assertNull(openBinding(home));
        assertEquals("空间已满，请清理后使用该功能!", ShadowToast.getTextOfLatestToast());

        BrowserApp.getInstance().lowStorage = false;
        PushBindActivity bind = (PushBindActivity) openBinding(home);
        // memberViews is set once the member list has arrived and been drawn.
        assertTrue(AppRunner.runUntil(() -> bind.memberViews != null, 60000));
        List<String> shown = AppRunner.describe(bind.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("text: 设备名称：客厅电视"));
        assertTrue(shown.toString(), shown.contains("image: http://wx.example/img/qr.png"));
        assertTrue(shown.toString(), shown.contains("text: 已经绑定1位成员，按菜单键解绑成员"));
        assertTrue(shown.toString(), shown.contains("image: http://wx.example/img/member1.png"));
        assertTrue(requests.toString(), requests.contains(">> GET /Handlers/GetBindedDB.ashx?channel_id=" + ClientIdStore.clientId + " HTTP/1.1"));
        // Checked so the channel_id match above cannot pass on an empty id.
        assertFalse(ClientIdStore.clientId.isEmpty());

        TvRemote.key(bind, KeyEvent.KEYCODE_MENU);
        // MENU moves the focus onto the first member.
        assertTrue(bind.memberViews[0].isFocused());
        TvRemote.key(bind, KeyEvent.KEYCODE_DPAD_CENTER);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要解绑该成员？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String unbind = ">> GET /Handlers/DelBind.ashx?openId=openid-member1&channelId=" + ClientIdStore.clientId + " HTTP/1.1";
        // The unbind request goes out after the dialog closes, so the test polls up to 60 s for
        // its exact request line.
        assertTrue(requests.toString(), AppRunner.runUntil(() -> requests.contains(unbind), 60000));
    }
}
