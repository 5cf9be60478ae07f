/*
 * Refreshes HomeActivityLow's status bar when a message with what 1 arrives, which is the code
 * StatusTickTask posts to the activity's statusHandler. It writes the current time into timeView
 * and picks a Wi-Fi strength icon for networkIcon from the connection's RSSI. Other message codes
 * are ignored.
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

class ClockWifiHandler extends Handler{
	
	final HomeActivityLow activity;
	
	ClockWifiHandler(HomeActivityLow paramactivity) {
		activity = paramactivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// HH:mm gives 24-hour time, so 9:05 PM shows as 21:05.
				SimpleDateFormat  formatter   =   new  SimpleDateFormat("HH:mm");
				activity.timeView.setText(formatter.format(new Date()));
				
				WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
				if(wifiManager != null)
				{
					wifiManager.getWifiState();
					WifiInfo wifiInfo =wifiManager.getConnectionInfo();
					if(wifiInfo != null)
					{
						// The RSSI in dBm picks one of five icons: -42 gives wifi2, -65 gives
						// wifi3, -75 gives wifi4 and -90 gives wifi5, while anything above 0 or
						// below -100 falls to the plain wifi icon.
						int strength = wifiInfo.getRssi();
						 if(strength <= 0 && strength >= -50){
							 ImageLoader.loadResource(R.drawable.qbw_home_street_signal_icon_wifi2, activity.networkIcon);
			            }else if(strength < -50 && strength >= -70){
			            	 ImageLoader.loadResource(R.drawable.qbw_home_street_signal_icon_wifi3, activity.networkIcon);
			            }else if(strength < -70 && strength >= -80){
			            	 ImageLoader.loadResource(R.drawable.qbw_home_street_signal_icon_wifi4, activity.networkIcon);
			            }else if(strength < -80 && strength >= -100){
			            	 ImageLoader.loadResource(R.drawable.qbw_home_street_signal_icon_wifi5, activity.networkIcon);
			            }else {
			            	 ImageLoader.loadResource(R.drawable.qbw_home_street_signal_icon_wifi, activity.networkIcon);
			            }
					}
				}
				break;
	
			default:
				break;
		}
	}
}
