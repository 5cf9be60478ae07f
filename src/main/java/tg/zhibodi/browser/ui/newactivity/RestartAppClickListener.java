/*
 * Restarts the app from a dialog button. It schedules the package's launch intent with
 * AlarmManager to fire two seconds later, then exits through BrowserUtils.exitApp.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import tg.zhibodi.browser.utils.BrowserUtils;

class RestartAppClickListener implements DialogInterface.OnClickListener{
    final SplashActivity activity;
    RestartAppClickListener(SplashActivity activity1){
        this.activity=activity1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent launchIntent = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(activity,
                1, launchIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) activity
                .getSystemService(Context.ALARM_SERVICE);
        // RTC counts in wall-clock time and does not wake the device. The alarm is set before
        // exitApp, so the relaunch is scheduled before the app exits.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000,
                restartIntent); // 2秒钟后重启应用
        BrowserUtils.exitApp();
    }
}
