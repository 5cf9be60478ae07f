/*
 * Opens a page in HomeActivity with the mouse service that Browsers supplies. It checks that arrow
 * keys move the cursor and its overlay position, and that OK delivers a touch at the cursor. Menu
 * detaches the service and a second Menu brings it back. touchesOf wraps the window callback in a
 * proxy that records copies of touch events and passes every call on to the app.
 */
package tg.zhibodi.browser.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tg.zhibodi.browser.AppRunner;
import tg.zhibodi.browser.BrowserApp;
import tg.zhibodi.browser.ui.newactivity.Browsers;
import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

/** The remote mouse over the browser's page: keys move the cursor and OK clicks where it is. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browsers.Input.class)
public class MouseServiceTest {
    /**
     * This is taken from Browsers.mouse() before each test, and the activity must end up holding
     * this same instance.
     */
    private MouseService mouse;

    @Before
    public void setUp() {
        AppRunner.startServer();
        mouse = Browsers.mouse();
        BrowserApp.getInstance().lowSpace = false;
    }

    @Test
    public void keysMoveCursorOverPageAndOkClicksThere() {
        // A plain activity serves as the context for openHomeActivity, and follow picks up the
        // Intent it starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUtils.openHomeActivity(from, "www.tvhelp.example/news.html", "", null, null);
        HomeActivity home = (HomeActivity) AppRunner.follow(from);
        // Reports the service as started. After 100 ms, home must refer to this exact object,
        // which is why the check uses identity.
        Browsers.started(mouse);
        AppRunner.run(100);
        assertTrue(home.mouseService == mouse);
        // Recording starts before the OK press, so the click's events are captured.
        List<MotionEvent> touches = touchesOf(home);

        int x = mouse.cursorX;
        int y = mouse.cursorY;
        AppRunner.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppRunner.press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppRunner.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // Two rights and one down give x+30 and y+15, which is 15 px per key press on each axis.
        assertEquals(x + 30, mouse.cursorX);
        assertEquals(y + 15, mouse.cursorY);
        // The overlay's layout position follows the cursor, not just the cursor fields.
        assertEquals(x + 30, mouse.layoutParams.x);
        assertEquals(y + 15, mouse.layoutParams.y);

        AppRunner.press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // The click reaches the window asynchronously, so the test waits up to 30 s for ACTION_UP.
        // It then finds the first ACTION_DOWN, which must sit at the cursor.
        assertTrue(AppRunner.runUntil(() -> touches.stream().anyMatch(e -> e.getAction() == MotionEvent.ACTION_UP), 30000));
        MotionEvent down = touches.stream().filter(e -> e.getAction() == MotionEvent.ACTION_DOWN).findFirst().get();
        assertEquals(x + 30, (int) down.getX());
        assertEquals(y + 15, (int) down.getY());

        // Menu puts the mouse away (keys no longer move it) and brings it back.

        AppRunner.press(home, KeyEvent.KEYCODE_MENU);
        // After Menu the field is null, and a left press leaves cursorX unchanged.
        assertNull(home.mouseService);
        AppRunner.press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(x + 30, mouse.cursorX);
        AppRunner.press(home, KeyEvent.KEYCODE_MENU);
        AppRunner.run(100);
        // The second Menu restores a service once 100 ms have run.
        assertNotNull(home.mouseService);
    }

    /** Records the touch events that reach the activity's window, passing them on. */
    private static List<MotionEvent> touchesOf(Activity activity) {
        // A copy-on-write list lets the test's streams read it while events are being appended.
        List<MotionEvent> touches = new CopyOnWriteArrayList<MotionEvent>();
        Window.Callback app = activity.getWindow().getCallback();
        activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchTouchEvent")) {
                        // A copy is kept because the framework may recycle the dispatched event
                        // after dispatch.
                        touches.add(MotionEvent.obtain((MotionEvent) args[0]));
                    }
                    // Every call, touches included, goes on to the original callback with its
                    // return value, so the app behaves as before.
                    return method.invoke(app, args);
                }));
        return touches;
    }
}
