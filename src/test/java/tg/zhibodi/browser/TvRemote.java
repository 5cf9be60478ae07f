package tg.zhibodi.browser;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tg.zhibodi.browser.ui.newactivity.SplashActivity;

/**
 * The remote of a TV for the settings, binding, push, update and patch tests: the app started
 * from its launcher on a screen without touch mode, keys that move the focus as the framework does
 * when the focused view leaves them, and stand-in server answers set for one test.
 */
public final class TvRemote {
    private TvRemote() {
    }

    /**
     * Starts the app from SplashActivity and returns the home screen it opens. The finished start
     * screen is destroyed, as the system does, so it leaves the event bus.
     */
    public static Activity startHome() {
        new Instrumentation().setInTouchMode(false);
        AppRunner.startServer();
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppRunner.runUntil(start.get()::isFinishing, 60000));
        Activity home = AppRunner.follow(start.get());
        start.pause().stop().destroy();
        return home;
    }

    /**
     * Presses and releases a key; an arrow the screen leaves unused moves the focus (with no focus
     * yet, the first key focuses the first focusable view, as on leaving touch mode).
     */
    public static void key(Activity activity, int keyCode) {
        View focus = activity.getWindow().getDecorView().findFocus();
        boolean used = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        used |= activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        if (!used && direction != 0) {
            if (focus == null) {
                activity.getWindow().getDecorView().restoreDefaultFocus();
            } else if (focus.focusSearch(direction) != null) {
                focus.focusSearch(direction).requestFocus(direction);
            }
        }
        AppRunner.run(0);
    }

    /** Makes the stand-in server answer host/path with content (standin.overlay) until clearOverlay. */
    public static void overlay(String hostAndPath, String content) {
        try {
            File root = new File("target/answer-overlay");
            File file = new File(root, hostAndPath);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            System.setProperty("standin.overlay", root.getAbsolutePath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void clearOverlay() {
        System.clearProperty("standin.overlay");
        deleteAll(new File("target/answer-overlay"));
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
