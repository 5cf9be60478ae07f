/*
 * Starts PushBindActivity with fixed title and url extras after logging an analytics event. If
 * BrowserApp reports low storage, it shows a long toast saying space is full and starts nothing.
 */
package tg.zhibodi.browser.ui.newactivity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.open.tv_widget.launcher.AnalyticsUtil;

import tg.zhibodi.browser.BrowserApp;

class WeixinShareClickListener implements View.OnClickListener {

	final MainActivity_back activity;

	WeixinShareClickListener(MainActivity_back activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BrowserApp.getInstance().lowStorage) {
			Toast.makeText(activity, "空间已满，请清理后使用该功能!", Toast.LENGTH_LONG)
					.show();
			return;
		}

		AnalyticsUtil.logEvent(activity, "customweb_weixin", "自定义网址微信发送",
				"1");
		Intent intent = new Intent(activity, PushBindActivity.class);
		intent.putExtra("title", "baidu");
		intent.putExtra("url","11");
		// FLAG_ACTIVITY_NEW_TASK is set on the intent before startActivity, so the flag is present
		// when the bind screen is launched.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

	}
}
