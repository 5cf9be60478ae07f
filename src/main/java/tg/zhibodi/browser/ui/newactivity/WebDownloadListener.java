package tg.zhibodi.browser.ui.newactivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download listener of HomeActivityLow, the android.webkit counterpart of XDownLoadListener: every
 * download is handed to whichever app handles ACTION_VIEW for the URL.
 */
class WebDownloadListener implements DownloadListener {

	final HomeActivityLow activity;

	WebDownloadListener(HomeActivityLow activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No app can handle the address; nothing is downloaded.
			e.printStackTrace();
		}
	}
}
