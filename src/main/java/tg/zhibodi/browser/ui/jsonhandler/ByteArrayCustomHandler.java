/*
 * Forwards raw byte downloads for a url to a LandscapeActivity's handleBytes, along with the
 * caller's tag. A byte response is passed on with mode 1. After more than three fallback calls,
 * the bytes cached for the url are passed on with mode 0, or null when nothing usable is cached.
 * File responses are ignored and errors are only logged.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.lang.ref.WeakReference;

import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

public class ByteArrayCustomHandler extends BaseJsonHandler {
	/**
	 * Held weakly so a pending request does not keep a closed activity alive; every callback does
	 * nothing once the activity has been collected.
	 */
	private WeakReference<LandscapeActivity> activityRef;
	private String url;
	private Object tag;

	public ByteArrayCustomHandler(LandscapeActivity mainActivity, String url,
			Object tag) {
		super();
		this.activityRef = new WeakReference<LandscapeActivity>(mainActivity);
		this.url = url;
		this.tag = tag;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFileReceived(int statusCode, Header[] headers, File response) {
	}

	@Override
	public void onBytesReceived(int statusCode, Header[] headers, byte[] response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			activity.handleBytes(1, response, this.tag);
		}
	}

	@Override
	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Log.e("http_err", url);
	}

	@Override
	public void onCacheFallback(int times) {
		// times > 3 means calls 1 to 3 do nothing and the fourth and later read the cache.
		if (times > 3) {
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
