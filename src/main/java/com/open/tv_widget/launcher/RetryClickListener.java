/*
 * Dialog button handler that dismisses the dialog and starts a new PluginDownloader for
 * VideoLauncher's currentTitle and sourceTag. It shows a progress toast that starts at 0% and
 * lasts one hour (1000*60*60 ms).
 */
package com.open.tv_widget.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.open.tv_widget.update.PluginDownloader;

import tg.zhibodi.browser.utils.MessageToast;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RetryClickListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        MessageToast toast = MessageToast.makeText(activity, "正在下载" + VideoLauncher.currentTitle + "(0%)",1000 * 60 * 60);
        toast.show();
        new PluginDownloader(activity, toast, "正在下载" + VideoLauncher.currentTitle + "( [0] )",VideoLauncher.sourceTag );
    }
}
