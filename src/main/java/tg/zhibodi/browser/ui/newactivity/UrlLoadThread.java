/*
 * Resolves a page URL to a playable video URL off the UI thread. When the parser returns a
 * non-null target, it launches the player with a download request for that target; a null result
 * does nothing.
 */
package tg.zhibodi.browser.ui.newactivity;

import tg.zhibodi.browser.core.download.DownloadRequest;
import tg.zhibodi.browser.video.VideoUrlParser;

class UrlLoadThread extends Thread {

	final HomeActivityLow activity;
	final String url;

	UrlLoadThread(HomeActivityLow activity, String url) {
		this.activity = activity;
		this.url = url;

	}

	public void run() {

		VideoUrlParser vp = new VideoUrlParser();
		String targetUrl = vp.parseVideoUrl(url);

		if (targetUrl != null) {

			DownloadRequest dRequest = new DownloadRequest(activity, targetUrl);
			activity.launchPlayer(targetUrl, dRequest);

		}

	}

}
