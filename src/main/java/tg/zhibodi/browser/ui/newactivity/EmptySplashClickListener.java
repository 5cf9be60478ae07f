/*
 * Dialog button handler for SplashActivity whose click does nothing beyond the dialog's own
 * handling of the press.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.DialogInterface;

class EmptySplashClickListener implements DialogInterface.OnClickListener{
    final SplashActivity activity;
    EmptySplashClickListener(SplashActivity activity1){
        activity=activity1;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
