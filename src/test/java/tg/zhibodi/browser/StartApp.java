package tg.zhibodi.browser;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tg.zhibodi.browser.ui.newactivity.SplashActivity;

/**
 * Starts the app in its host (README: mvn test -Dtest=StartApp): the stand-in server, then the
 * launcher SplashActivity under the manifest's Application; follows each activity the app starts
 * and prints what each screen shows (texts, image addresses, the last toast).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppRunner.startServer();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            final Activity current = screen;
            AppRunner.runUntil(current::isFinishing, 10000);
            System.out.println("== " + current.getClass().getSimpleName());
            for (String line : AppRunner.describe(current.getWindow().getDecorView())) {
                System.out.println("   " + line);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            screen = AppRunner.follow(current);
        }
    }
}
