/*
 * Turns a download for a url into handleBytes or handleFile calls on a LandscapeActivity, tagged
 * with the caller's tag. When the status equals 20000, the received bytes or file go straight to
 * the activity. For other statuses, checkUpdate decides whether the bytes are passed on; if it
 * refuses, the url's cache file is used instead. In every branch, an empty or missing result
 * reaches the activity as null bytes.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.lang.ref.WeakReference;

import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

public class ByteArrayJsonHandler extends BaseJsonHandler {
	private WeakReference<LandscapeActivity> activityRef;
	private String url;
	private Object tag;
	/**
	 * Passed to checkUpdate with each byte response whose status is not 20000.
	 */
	private int cacheSeconds = 0;

	public ByteArrayJsonHandler(LandscapeActivity mainActivity, String url, int cacheSeconds, Object tag) {
		super();
		this.activityRef = new WeakReference<LandscapeActivity>(mainActivity);
		this.url = url;
		this.tag = tag;
		this.cacheSeconds = cacheSeconds;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFileReceived(int statusCode, Header[] headers, File response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			// Any other status makes a file response a no-op.
			if (statusCode == 20000) {
				if ((null != response) && (response.length() > 0)) {
					activity.handleFile(0, response, this.tag);
				} else {
					activity.handleBytes(0, (byte[]) null, this.tag);
				}
			}
		}
	}

	@Override
	public void onBytesReceived(int statusCode, Header[] headers, byte[] response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			if (statusCode == 20000) {
				if ((null != response) && (response.length > 0)) {
					activity.handleBytes(0, response, this.tag);
				} else {
					activity.handleBytes(0, (byte[]) null, this.tag);
				}
			} else {
				if (checkUpdate(activity, this, url, cacheSeconds, response)) {
					// The inherited updated flag picks the mode: 1 when set, otherwise 0.
					activity.handleBytes((updated ? 1 : 0), response, this.tag);
				} else {
					File file;
					file = BrowserUtils.getCacheFile(url);

					if ((null != file) && (file.length() > 0)) {
						activity.handleFile(0, file, this.tag);
					} else {
						activity.handleBytes(0, (byte[]) null, this.tag);
					}
				}
			}

			// Cleared after every delivery so the next response does not inherit this one's flag.
			updated = false;
		}
	}

	@Override
	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Log.e("http_err", url);
	}

	@Override
	public void onCacheFallback(int times) {
		// Calls 1 to 5 do nothing; the sixth and later fall back to cached bytes, sending null if
		// the cache is empty.
		if (times > 5) {
			LandscapeActivity activity = this.activityRef.get();

			if (null != activity) {
				byte[] data;
				data = BrowserUtils.loadBytesFromCache(url);

				if ((null != data) && (data.length > 0)) {
					activity.handleBytes(0, data, this.tag);
				} else {
					activity.handleBytes(0, (byte[]) null, this.tag);
				}
			}
		}
	}
}
