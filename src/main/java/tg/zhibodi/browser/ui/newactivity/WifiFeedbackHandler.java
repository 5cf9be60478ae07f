/*
 * Updates the main activity's status area and shows the feedback dialog in response to posted
 * messages. Message 1 sets the clock text to the current HH:mm time and picks a Wi-Fi icon from
 * the connection's signal strength. Message 100 shows a dialog with the feedback code taken from
 * msg.obj. Because it touches the activity's views directly, it must be bound to the UI thread's
 * looper.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dodola.rocoo.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;

import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.R;

class WifiFeedbackHandler extends Handler {
	final ClsZbd_Main2Activity activity;

	WifiFeedbackHandler(ClsZbd_Main2Activity searchListActivity) {
		this.activity = searchListActivity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			Log.e("wifichange", "wifi_test");
			SimpleDateFormat formatter0 = new SimpleDateFormat("HH:mm");
			activity.timeView.setText(formatter0.format(new Date()));
			WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wInfo = wifiManager.getConnectionInfo();
				if (wInfo != null) {
					// RSSI bands in dBm: 0 to -50 gives four bars, -51 to -70 three, -71 to -80
					// two, and -81 to -100 one. Any other value, such as a positive one or one
					// below -100, shows no signal. For example, -65 gives wifi_signal_3.
					int rssi = wInfo.getRssi();// 获取wifi信号强度
					// signal icons from strongest to weakest, then no signal
					if (rssi <= 0 && rssi >= -50) {
						ImageLoader.loadResource(R.drawable.wifi_signal_4, activity.wifiIcon);
					} else if (rssi < -50 && rssi >= -70) {
						ImageLoader.loadResource(R.drawable.wifi_signal_3, activity.wifiIcon);
					} else if (rssi < -70 && rssi >= -80) {
						ImageLoader.loadResource(R.drawable.wifi_signal_2, activity.wifiIcon);
					} else if (rssi < -80 && rssi >= -100) {
						ImageLoader.loadResource(R.drawable.wifi_signal_1, activity.wifiIcon);
					} else {
						ImageLoader.loadResource(R.drawable.wifi_signal_none, activity.wifiIcon);
					}
				}
			}
		} else if (msg.what == 100) {
			// msg.obj must be non-null here, since toString is called on it.
			String strCode = msg.obj.toString();
			boolean cancel = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("你的信息反馈码：" + strCode + ", " + " 可加Q群:123456789 反馈问题。");
			builder.setNegativeButton("确定", new DismissClickListener2(this));
			if (!cancel) {
				AlertDialog alertDialog = builder.create();
				// A touch outside the dialog does not close it, so the button wired to
				// DismissClickListener2 closes it instead.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}
		}
	}
}
