/*
 * Updates LiveActivity's status bar when it receives messages with what equal to 1, which
 * ClockTickTask posts; it ignores other codes. It writes the current time as HH:mm and picks a
 * Wi-Fi icon from the RSSI of the current connection.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.utils.ImageLoader;

class ClockSignalHandler extends Handler {

	final LiveActivity activity;

	ClockSignalHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");// 设置日期格式
			activity.timeView.setText(df.format(new Date()));
			WifiManager wifiManager = (WifiManager) activity
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null) {
					int level = wifiInfo.getRssi();
					// RSSI is in dBm. 0 to -50 shows signal_5, -51 to -70 signal_4, -71 to -80
					// signal_2 and -81 to -100 signal_3; for example, -65 shows signal_4. Positive
					// values and values below -100 get the last icon.
					if (level <= 0 && level >= -50) {
						ImageLoader.loadResource(R.drawable.signal_5, activity.wifiIconView);
					} else if (level < -50 && level >= -70) {
						ImageLoader.loadResource(R.drawable.signal_4, activity.wifiIconView);
					} else if (level < -70 && level >= -80) {
						ImageLoader.loadResource(R.drawable.signal_2, activity.wifiIconView);
					} else if (level < -80 && level >= -100) {
						ImageLoader.loadResource(R.drawable.signal_3, activity.wifiIconView);
					} else {
						ImageLoader.loadResource(R.drawable.pcivity_nw_ready_4, activity.wifiIconView);
					}
				}
			}

		}
	}

}
