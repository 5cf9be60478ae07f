/*
 * On click, gathers crash log text and uploads it as a form field. It passes the activity's
 * handler and code 100 with the upload so that the result comes back to that handler.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.view.View;

import com.open.tv_widget.launcher.FileUtil;
import com.open.tv_widget.launcher.HttpPoster;
import tg.zhibodi.browser.CrashHandler;
import tg.zhibodi.browser.utils.BrowserUtils;

import java.io.IOException;

class FeedbackSendLogListener implements View.OnClickListener{

    final ClsZbd_FeedbaseActivity activity;
    FeedbackSendLogListener(ClsZbd_FeedbaseActivity activity1){
        activity=activity1;
    }

    @Override
    public void onClick(View v) {
        String log = "";
        try {
            String path = FileUtil.getAppDir() + "crash/ExceptionInfo.log";
            // The saved crash file's content comes first, then CrashHandler's live log info; if
            // reading the file throws IOException, the catch uses CrashHandler.getCrashInfo
            // instead.
            log = FileUtil.readFile(path)+CrashHandler.getRealLogInfo();
        } catch (IOException e) {
            log = CrashHandler.getCrashInfo(activity.context);
        }finally {
            // The post sits in finally, so it is sent on both paths; the log text is form-encoded
            // under the key data.
            new HttpPoster().post("http://logs.example/v2/log.ashx",
                    "data=" + BrowserUtils.encodeFormValue(log), activity.handler, 100, 4);
        }
    }
}
