/*
 * Drives SplashActivity's startup steps from message codes by reading and setting its flags
 * dataLoaded, readyToSkip, initialized and mainLaunched. The weak reference means queued messages
 * do not keep a finished activity alive, and any message that arrives after the activity is
 * collected is dropped.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

//消息处理
public class SplashMessageHandler extends Handler {
    //持有弱引用SplashActivity
    WeakReference<SplashActivity> activityRef;

    SplashMessageHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 3:
                    // Code 3 acts only while the activity is not initialized and not finishing. It
                    // marks data as loaded and skippable, then calls startLoading unless the main
                    // activity has already been launched.
                    if (!activity.initialized && !activity.isFinishing()) {
                        activity.dataLoaded = true;
                        activity.readyToSkip = true;
                        if (!activity.mainLaunched) {
                            activity.startLoading();
                        }
                    }
                    break;
                case 4:
                    activity.showSplashAd(true);
                    break;
                case 2:
                    // Code 2 has no guard and opens the main activity even after initialized is
                    // set.
                    activity.readyToSkip = true;
                    activity.openMainActivity();
                    break;
                case 8:
                    // Code 8 sets initialized first, which turns any later code 3 or 9 into a
                    // no-op, then shows the restart dialog for patchDoc.
                    activity.initialized = true;
                    activity.showRestartDialog(activity.patchDoc);
                    break;
                case 9:
                    // Code 9 shares code 3's guard but opens the main activity directly instead of
                    // starting loading.
                    if (!activity.initialized && !activity.isFinishing()) {
                        activity.dataLoaded = true;
                        activity.openMainActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
