/*
 * Parses JSON-object responses for a url and delivers them to a LandscapeActivity through
 * handleJsonObject, tagged with the caller's tag. Status 20000, file and fallback paths parse with
 * null bytes. Other statuses parse the received bytes, save the object's md5 string with the
 * channel version, and report mode 1 or 0 from the inherited updated flag, which is then reset.
 * When parsing fails, the activity receives null through handleEmptyBean, handleBean or
 * handleJsonObject, depending on the path.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

public class JsonObjectHandler extends BaseJsonHandler {
	private WeakReference<LandscapeActivity> activityRef;
	private String url;
	private Object tag;
	private int cacheSeconds = 0;
	/**
	 * Last parsed object, shared by all callbacks and replaced on each parse.
	 */
	private JSONObject jsonObject;

	public JsonObjectHandler(LandscapeActivity mainActivity, String url, int cacheSeconds, Object tag) {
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
			if (statusCode == 20000) {
				// The received file is ignored; parsing relies on url and cacheSeconds with null
				// bytes.
				jsonObject = parseJsonObject(activity, this, url, cacheSeconds, null);

				if (null != jsonObject) {
					activity.handleJsonObject(200, jsonObject, this.tag);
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
				jsonObject = parseJsonObject(activity, this, url, cacheSeconds, null);

				if (null != jsonObject) {
					activity.handleJsonObject(200, jsonObject, this.tag);
				} else {
					activity.handleEmptyBean(0, (BaseJavaBean) null, this.tag);
				}
			} else {
				jsonObject = parseJsonObject(activity, this, url, cacheSeconds, response);

				if (null != jsonObject) {
					try {
						// getString throws JSONException when md5 is absent; it is caught and
						// printed so the object is still delivered below.
						saveCheckResult(activity, url, jsonObject.getString("md5"), Integer.toString(BrowserUtils.getChannelVersion()));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					activity.handleJsonObject((updated ? 1 : 0), jsonObject, this.tag);
				} else {
					// A failed parse here goes to handleBean with null, not to handleJsonObject.
					activity.handleBean((updated ? 1 : 0), null, this.tag);
				}
			}

			// Reset so a later callback starts with the flag cleared.
			updated = false;
		}
	}

	@Override
	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Log.e("http_err", url);
	}

	@Override
	public void onCacheFallback(int times) {
		// From the sixth call, the parsed object is sent with 200, or null with 0.
		if (times > 5) {
			LandscapeActivity activity = this.activityRef.get();

			if (null != activity) {
				jsonObject = parseJsonObject(activity, this, url, cacheSeconds, null);

				if (null != jsonObject) {
					activity.handleJsonObject(200, jsonObject, this.tag);
				} else {
					activity.handleJsonObject(0, (JSONObject) null, this.tag);
				}
			}
		}
	}
}
