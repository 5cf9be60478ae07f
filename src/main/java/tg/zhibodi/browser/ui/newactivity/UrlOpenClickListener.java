/*
 * Opens the text typed in the URL field in HomeActivityLow on low-end devices and HomeActivity
 * otherwise, after logging an analytics event. Empty input returns at once.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.open.tv_widget.launcher.AnalyticsUtil;

import tg.zhibodi.browser.utils.BrowserUtils;

class UrlOpenClickListener implements View.OnClickListener {

	final MainActivity_back activity;

	UrlOpenClickListener(MainActivity_back activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String url = activity.urlEditText.getText().toString();
		if (url.length() < 1) {
			return;
		}
		AnalyticsUtil
				.logEvent(activity, "customweb_open", "自定义网址打开网页", "1");
		Intent intent;
		if (BrowserUtils.isLowEndDevice()) {
			intent = new Intent(activity, HomeActivityLow.class);
		} else {
			intent = new Intent(activity, HomeActivity.class);
		}
		intent.putExtra("webtype", "android");
		String loadUrl = "";
		if (BrowserUtils.isUrl(url)) {
			if (BrowserUtils.isLocalPath(url)) {
				loadUrl = "http://" + url;
			} else {
				loadUrl = url;
			}
		} else {
			loadUrl = "http://www.baidu.com/s?wd=" + Uri.encode(url);
		}
		intent.putExtra("url", loadUrl);
		activity.startActivity(intent);
	}

}
