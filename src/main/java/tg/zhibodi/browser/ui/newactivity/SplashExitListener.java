/*
 * Dialog button that quits: it finishes the splash activity first and then calls
 * BrowserUtils.exitApp to leave the app.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

import tg.zhibodi.browser.utils.BrowserUtils;

class SplashExitListener implements DialogInterface.OnClickListener{
    final SplashActivity activity;
    SplashExitListener(SplashActivity activity1){
        activity=activity1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        BrowserUtils.exitApp();
    }
}
