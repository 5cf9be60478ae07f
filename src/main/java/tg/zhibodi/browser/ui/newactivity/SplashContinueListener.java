/*
 * Dialog button that sets dataLoaded on the splash activity and then, in that order, calls
 * openMainActivity.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class SplashContinueListener implements DialogInterface.OnClickListener{
    final SplashActivity activity;
    SplashContinueListener(SplashActivity activity1){
        activity=activity1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dataLoaded = true;
        activity.openMainActivity();
    }
}
