/*
 * Starts the splash and checks that it finishes within 30 s and starts the home screen, passing an
 * updateKey extra that begins with the type=0 query of u2/getdata.ashx.
 */
package tg.zhibodi.browser.ui.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tg.zhibodi.browser.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void server() {
        AppRunner.startServer();
    }

    @Test
    public void startLoadsDataAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppRunner.runUntil(splash::isFinishing, 30000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ClsZbd_Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("updateKey").startsWith("u2/getdata.ashx?type=0"));
    }
}
