/*
 * Turns the home activity's numbered messages into UI work on the looper of the thread that
 * created it: what 1 refreshes the clock text and wifi icon, 2 to 4 show image toasts, 21 and 26
 * show text toasts, and 20, 22 and 23 open dialogs whose buttons are the listener classes in this
 * package built with this handler. Those listeners reach the web view through this handler's
 * activity field, so they depend on activity.webView still being set when clicked. What 10, 25 and
 * any unmatched value do nothing.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;
import android.view.View;

import com.dodola.rocoo.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;

import tg.zhibodi.browser.utils.ImageLoader;
import tg.zhibodi.browser.utils.MessageToast;
import tg.zhibodi.browser.R;

class HomeMessageHandler extends Handler {

	final HomeActivity activity;

	HomeMessageHandler(HomeActivity homeactivity) {
		this.activity = homeactivity;
		// Never runs; keeps a reference to the hotfix Hack class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// What 1 is the code ClockTask posts to activity.mainHandler; the time uses the 24-hour
		// pattern, e.g. 14:05.
		if (msg.what == 1) {
			// Update the clock and the wifi signal icon
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"HH:mm");
			activity.clockView.setText(simpledateformat.format(new Date()));
			// getSystemService can return null, and so can getConnectionInfo; in either case the
			// wifi icon is left as it was.
			WifiManager wifimanager = (WifiManager) activity.getSystemService("wifi");
			if (wifimanager != null) {
				wifimanager.getWifiState();
				WifiInfo wifiinfo = wifimanager.getConnectionInfo();
				if (wifiinfo != null) {
					int i = wifiinfo.getRssi();
					// RSSI buckets in dBm: 0 to -50 gives wifi_signal_4, -51 to -70 signal_3, -71
					// to -80 signal_2, -81 to -100 signal_1, and any positive value or one below
					// -100 the none icon. E.g. -65 fails the first test and passes the second,
					// loading wifi_signal_3.
					if (i <= 0 && i >= -50) {
						ImageLoader.loadResource(
								R.drawable.wifi_signal_4, activity.wifiIcon);
					} else if (i < -50 && i >= -70) {
						ImageLoader.loadResource(
								R.drawable.wifi_signal_3, activity.wifiIcon);
					} else if (i < -70 && i >= -80) {
						ImageLoader.loadResource(
								R.drawable.wifi_signal_2, activity.wifiIcon);
					} else if (i < -80 && i >= -100) {
						ImageLoader.loadResource(
								R.drawable.wifi_signal_1, activity.wifiIcon);
					} else {
						ImageLoader.loadResource(
								R.drawable.wifi_signal_none, activity.wifiIcon);
					}
				}
			}
		} else if (msg.what == 2) {
			// The toasts for 2, 3 and 4 appear only while the web view exists and reports a URL;
			// each has empty text, an image resource and 7000 passed as its duration argument.
			if (activity.webView != null && activity.webView.getUrl() != null) {
				MessageToast.makeCustom(activity.getBaseContext(), "",
						7000, R.drawable.toast_msg_2).show();
			}
		} else if (msg.what == 3) {
			if (activity.webView != null && activity.webView.getUrl() != null) {
				MessageToast.makeCustom(activity.getBaseContext(), "",
						7000, R.drawable.toast_msg_3).show();
			}
		} else if (msg.what == 4) {
			if (activity.webView != null && activity.webView.getUrl() != null) {
				MessageToast.makeCustom(activity.getBaseContext(), "",
						7000, R.drawable.toast_msg_4).show();
			}
		} else if (msg.what != 10) {
			// Reached for any what other than 1 to 4 and 10; each case below ignores values it
			// does not match.
			if (msg.what == 20) {
				if (activity.webView != null && activity.webView.getUrl() != null) {
					// Shown only with a loaded page; the positive button plays, the negative plays
					// and turns the notice setting off, and a cancel goes to DialogCancelListener,
					// whose onCancel is empty.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder
							.setTitle("\u68c0\u6d4b\u5230\u7f51\u9875\u4e2d\u542b\u6709\u89c6\u9891\uff0c\u662f\u5426\u5168\u5c4f\u64ad\u653e\uff1f");
					builder.setPositiveButton("\u5168\u5c4f\u64ad\u653e",
							new FullscreenPlayListener(this));
					builder.setOnCancelListener(new DialogCancelListener(this));
					builder.setNegativeButton(
							"\u5168\u5c4f\u64ad\u653e\uff0c\u4e0d\u518d\u63d0\u793a",
							new FullscreenNoPromptListener(this));
					AlertDialog alertdialog = null;
					if (alertdialog == null) {
						alertdialog = builder.create();
						// A touch outside the dialog does not close it, so it ends through a
						// button or a cancel such as the back key.
						alertdialog.setCanceledOnTouchOutside(false);
						alertdialog.show();
					}
				}
			} else if (msg.what == 21) {
				// Unlike the dialog cases, this toast is shown without checking the web view.
				Toast.makeText(activity.getBaseContext(),
						"\u89c6\u9891\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u5173\u95ed\u7f51\u9875\u540e\u91cd\u8bd5!",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 22) {
				// Same title and positive action as case 20, but the negative button only
				// dismisses, leaving the page as it is.
				if (activity.webView != null && activity.webView.getUrl() != null) {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							activity);
					builder1
							.setTitle("\u68c0\u6d4b\u5230\u7f51\u9875\u4e2d\u542b\u6709\u89c6\u9891\uff0c\u662f\u5426\u5168\u5c4f\u64ad\u653e\uff1f");
					builder1.setPositiveButton("\u5168\u5c4f\u64ad\u653e",
							new PlayDialogClickListener(this));
					builder1.setNegativeButton("\u7ee7\u7eed\u9009\u62e9",
							new DismissClickListener(this));
					AlertDialog alertdialog1 = null;
					if (alertdialog1 == null) {
						AlertDialog alertdialog2 = builder1.create();
						alertdialog2
								.setCanceledOnTouchOutside(false);
						alertdialog2.show();
						// getButton returns the button only after show(), so focus is moved to the
						// positive button here, letting a remote's select key play at once.
						Button button = alertdialog2
								.getButton(AlertDialog.BUTTON_POSITIVE);
						button.setFocusable(true);
						button.requestFocus();
					}
				}
			} else if (msg.what == 23) {
				if (activity.webView != null && activity.webView.getUrl() != null) {
					AlertDialog.Builder builder2 = new AlertDialog.Builder(
							activity);
					// The positive button makes the same player call as the other dialogs; the
					// negative button uses LoginCancelListener, which only dismisses the dialog.
					builder2
							.setTitle("\u5f53\u524d\u4e3a\u8bd5\u770b\u5185\u5bb9\uff0c\u662f\u5426\u5168\u5c4f\u64ad\u653e\uff1f");
					builder2.setPositiveButton("\u5168\u5c4f\u8bd5\u770b",
							new TrialPlayClickListener(this));
					builder2.setNegativeButton("\u767b\u5f55\u8d26\u53f7",
							new LoginCancelListener(this));
					AlertDialog alertdialog3 = null;
					if (alertdialog3 == null) {
						AlertDialog alertdialog4 = builder2.create();
						alertdialog4
								.setCanceledOnTouchOutside(false);
						alertdialog4.show();
						Button button1 = alertdialog4
								.getButton(AlertDialog.BUTTON_POSITIVE);
						button1.setFocusable(true);
						button1.requestFocus();
					}
				}
			} else if (msg.what != 25 && msg.what == 26) {
				// Only what 26 reaches this line; the duration 1 equals Toast.LENGTH_LONG.
				Toast
						.makeText(activity.getBaseContext(),
								"\u672c\u573a\u6bd4\u8d5b\u4e3a\u6536\u8d39\u573a\u6b21\uff0c\u8bf7\u5148\u767b\u5f55\u2026\u2026",
								1).show();
			}
		}
	}
}
