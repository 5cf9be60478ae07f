package tg.zhibodi.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server: lets the main looper's clock move
 * while real time passes for the network threads, follows the activities the app starts, sends
 * remote keys, and lists what a screen shows.
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static void startServer() {
        try {
            StandInServer.start();
        } catch (IOException e) {
            throw new AssertionError("stand-in server did not start", e);
        }
    }

    /**
     * Runs the main looper until cond holds, moving its clock 50 ms per step while a few real ms
     * pass; false when maxMillis of looper time went by first.
     */
    public static boolean runUntil(BooleanSupplier cond, long maxMillis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long passed = 0;
        while (true) {
            main.idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (passed >= maxMillis) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            main.idleFor(Duration.ofMillis(50));
            passed += 50;
        }
    }

    /** Lets maxMillis of looper time pass (see runUntil). */
    public static void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** The next activity that from started, created and resumed; null when none was started. */
    public static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses and releases a key on the focused view of the activity, as a remote does. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address of the image a view was last asked to show, or null. */
    public static String imageOf(SimpleDraweeView view) {
        AbstractDraweeController controller = view.getController();
        if (controller == null || controller.getImageRequest() == null) {
            return null;
        }
        return String.valueOf(controller.getImageRequest().getSourceUri());
    }

    /** What the windows the app adds itself (its MessageToast) show, as describe gives it. */
    public static List<String> messages(Context context) {
        List<String> lines = new ArrayList<String>();
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            lines.addAll(describe(window));
        }
        return lines;
    }

    /** The visible texts and image addresses under view, in layout order. */
    public static List<String> describe(View view) {
        List<String> lines = new ArrayList<String>();
        collect(view, lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                lines.add("text: " + text.toString().trim());
            }
        } else if (view instanceof SimpleDraweeView) {
            String image = imageOf((SimpleDraweeView) view);
            if (image != null) {
                lines.add("image: " + image);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}
