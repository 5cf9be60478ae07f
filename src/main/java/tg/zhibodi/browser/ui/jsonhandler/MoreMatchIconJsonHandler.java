/*
 * Parses MoreMatchInfoObject responses for a ClsZbd_MoreActivity and delivers them through its
 * handleBean. Byte responses are parsed with a cache time of 60 * 60 * 24, which is 86400. A
 * parsed object's current version is saved with the channel version, and the inherited updated
 * flag gives mode 1 or 0 before being reset.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import tg.zhibodi.browser.ui.MainActivityPackage.MainObject.MoreMatchInfoObject;
import tg.zhibodi.browser.ui.newactivity.ClsZbd_MoreActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

public class MoreMatchIconJsonHandler extends BaseJsonHandler {
	/**
	 * A plain reference, never null-checked, so each callback reaches this activity directly.
	 */
	private ClsZbd_MoreActivity activity;
	private Object tag;
	private String url;

	public MoreMatchIconJsonHandler(ClsZbd_MoreActivity activity, String url, Object tag) {
		super();
		this.activity = activity;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public void onFileReceived(int statusCode, Header[] headers, File response) {
	}

	@Override
	public void onBytesReceived(int statusCode, Header[] headers, byte[] arg2) {
		MoreMatchInfoObject response = this.parseResponse(this.activity, this, this.url, 60 * 60 * 24, arg2, MoreMatchInfoObject.class);

		if (null != response) {
			saveCheckResult(this.activity, this.url, response.getCurrVer(), Integer.toString(BrowserUtils.getChannelVersion()));
		}

		// Called even when parsing fails, so the activity then receives null.
		this.activity.handleBean((updated ? 1 : 0), response, this.tag);
		updated = false;
	}

	@Override
	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
		Log.e("http_err", this.url);
	}

	@Override
	public void onCacheFallback(int times) {
		// From the sixth call, the object is parsed with null bytes and sent with 200, even when
		// the result is null.
		if (times > 5) {
			MoreMatchInfoObject response = this.parseResponse(this.activity, this, this.url, 60 * 60 * 24, null, MoreMatchInfoObject.class);
			this.activity.handleBean(200, response, this.tag);
		}
	}
}
