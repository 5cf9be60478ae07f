/*
 * Timer task that, on each run, writes a log line and sends message code 1 to the activity's
 * mainHandler, which passes the work to that handler's thread.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class WifiTestTask extends TimerTask{

    final ClsZbd_Main2Activity activity;
    WifiTestTask(ClsZbd_Main2Activity activity1){
        activity=activity1;
    }
    @Override
    public void run() {
        Log.e("wifirun", "wifi_test");

        Message msg = new Message();
        msg.what = 1;
        activity.mainHandler.sendMessage(msg);

    }
}
