/*
 * Dialog button handler that dismisses the dialog and opens a help page in the browser's home
 * screen. It uses HomeActivityLow when BrowserUtils reports a low-end device and HomeActivity
 * otherwise. The page title and address are passed as the title and url extras.
 */
package com.open.tv_widget.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;
import tg.zhibodi.browser.utils.BrowserUtils;

final class SolutionClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    SolutionClickListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        Intent intent;
        if(BrowserUtils.isLowEndDevice()){
            intent = new Intent(activity, HomeActivityLow.class);
        }else{
            intent = new Intent(activity, HomeActivity.class);
        }
        intent.putExtra("title", "解决方案");
        intent.putExtra("url", "http://www.tvhelp.example/help_cj.html");
        activity.startActivity(intent);
    }
}
