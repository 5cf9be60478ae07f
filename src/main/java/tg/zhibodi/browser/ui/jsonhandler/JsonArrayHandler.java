/*
 * Parses JSON-array responses for a url and delivers them to a LandscapeActivity through
 * handleJsonArray. When a status-20000 parse yields nothing, the result goes to handleEmptyBean
 * instead. Each parse goes through the inherited parseJsonArray into the shared jsonArray field.
 * parseJsonArray is given null bytes on the 20000, file and fallback paths, and the received bytes
 * otherwise. After a successful parse of other statuses, the check result is saved with the
 * channel version. The inherited updated flag then picks mode 1 or 0 and is reset.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;

import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class JsonArrayHandler extends BaseJsonHandler {
	private WeakReference<LandscapeActivity> activityRef;
	private String url;
	private Object tag;
	private int cacheSeconds;
	/**
	 * Last parsed array; overwritten by each callback, so it reflects only the most recent parse.
	 */
	private JSONArray jsonArray;

	public JsonArrayHandler(LandscapeActivity mainActivity, String url, int cacheSeconds, Object tag) {
		super();
		this.activityRef = new WeakReference<LandscapeActivity>(mainActivity);
		this.url = url;
		this.tag = tag;
		this.cacheSeconds = cacheSeconds;
	}

	@Override
	public void onFileReceived(int statusCode, Header[] headers, File response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			if (statusCode == 20000) {
				// The received file is not read here; parseJsonArray gets null bytes and works
				// from url and cacheSeconds.
				jsonArray = parseJsonArray(activity, this, url, cacheSeconds, null);

				if (null != jsonArray) {
					activity.handleJsonArray(200, jsonArray, this.tag);
				} else {
					activity.handleEmptyBean(0, (BaseJavaBean) null, this.tag);
				}
			}
		}
	}

	@Override
	public void onBytesReceived(int statusCode, Header[] headers, byte[] response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			if (statusCode == 20000) {
				jsonArray = parseJsonArray(activity, this, url, cacheSeconds, null);

				if (null != jsonArray) {
					activity.handleJsonArray(200, jsonArray, this.tag);
				} else {
					activity.handleEmptyBean(0, (BaseJavaBean) null, this.tag);
				}
			} else {
				jsonArray = parseJsonArray(activity, this, url, cacheSeconds, response);

				if (null != jsonArray) {
					// No checksum is stored for arrays, so null is passed and only the channel
					// version is recorded with the url.
					saveCheckResult(activity, url, null, Integer.toString(BrowserUtils.getChannelVersion()));
					activity.handleJsonArray((updated ? 1 : 0), jsonArray, this.tag);
				} else {
					// A failed parse is still reported, as a null array with the same mode.
					activity.handleJsonArray((updated ? 1 : 0), (JSONArray) null, this.tag);
				}
			}

			updated = false;
		}
	}

	@Override
	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Log.e("http_err", String.valueOf(url));
	}

	@Override
	public void onCacheFallback(int times) {
		// Fires from the sixth call on; mode 200 marks a parsed array and 0 a null one.
		if (times > 5) {
			LandscapeActivity activity = this.activityRef.get();

			if (null != activity) {
				jsonArray = parseJsonArray(activity, this, url, cacheSeconds, null);

				if (null != jsonArray) {
					activity.handleJsonArray(200, jsonArray, this.tag);
				} else {
					activity.handleJsonArray(0, (JSONArray) null, this.tag);
				}
			}
		}
	}
}
