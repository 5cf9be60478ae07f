/*
 * Parses a response into an instance of beanClass and delivers it to a LandscapeActivity as a
 * BaseJavaBean, together with the caller's tag. Status 20000, file, error and fallback paths all
 * parse with null bytes. On those paths a parsed bean goes to handleBean with 200 and a failure
 * goes to handleEmptyBean with null. Other byte statuses parse the received bytes and store the
 * bean's md5 with the channel version. They then report mode 1 or 0 from the inherited updated
 * flag, which is reset afterwards.
 */
package tg.zhibodi.browser.ui.jsonhandler;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.lang.ref.WeakReference;

import tg.zhibodi.browser.ui.newactivity.LandscapeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;
import tg.zhibodi.browser.utils.http.BaseJavaBean;

/**
 * Each parsed object is cast to BaseJavaBean, so a T that does not extend it fails with
 * ClassCastException when the result is delivered.
 */
public class MainJsonHandler<T> extends BaseJsonHandler {
	private WeakReference<LandscapeActivity> activityRef;
	private String url;
	private Object tag;
	private int cacheSeconds = 0;
	private Class<T> beanClass;

	public MainJsonHandler(LandscapeActivity mainActivity, String url, Class<T> c, int cacheSeconds, Object tag) {
		super();
		activityRef = new WeakReference<LandscapeActivity>(mainActivity);
		this.url = url;
		this.tag = tag;
		this.cacheSeconds = cacheSeconds;
		beanClass = c;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFileReceived(int statusCode, Header[] headers, File response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			if (statusCode == 20000) {
				Object b = this.parseResponse(activity, this, url, this.cacheSeconds, null, beanClass);

				if (null != b) {
					activity.handleBean(200, (BaseJavaBean) b, this.tag);
				} else {
					// b is null in this branch, so handleEmptyBean receives null.
					activity.handleEmptyBean(0, (BaseJavaBean) b, this.tag);
				}
			}
		}
	}

	@Override
	public void onBytesReceived(int statusCode, Header[] headers, byte[] response) {
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			if (statusCode == 20000) {
				Object b = this.parseResponse(activity, this, url, this.cacheSeconds, null, beanClass);

				if (null != b) {
					activity.handleBean(200, (BaseJavaBean) b, this.tag);
				} else {
					activity.handleEmptyBean(0, (BaseJavaBean) b, this.tag);
				}
			} else {
				Object b = this.parseResponse(activity, this, url, this.cacheSeconds, response, beanClass);

				if (null != b) {
					BaseJavaBean bean = (BaseJavaBean) b;
					// The checksum saved for the url comes from the bean itself via getMd5.
					saveCheckResult(activity, url, bean.getMd5(), Integer.toString(BrowserUtils.getChannelVersion()));
					activity.handleBean((updated ? 1 : 0), bean, this.tag);
				} else {
					activity.handleBean((updated ? 1 : 0), (BaseJavaBean) null, this.tag);
				}
			}

			// Cleared after each delivery so the next response starts with the flag unset.
			updated = false;
		}
	}

	@Override
	public void onError(int statusCode, Header[] headers, byte[] response, Throwable error) {
		// Besides logging, an error still produces a result: the bean is parsed again with null
		// bytes and sent with 200, or as empty.
		Log.e("http_err", url);
		LandscapeActivity activity = this.activityRef.get();

		if (null != activity) {
			Object b = this.parseResponse(activity, this, url, this.cacheSeconds, null, beanClass);

			if (null != b) {
				activity.handleBean(200, (BaseJavaBean) b, this.tag);
			} else {
				activity.handleEmptyBean(0, (BaseJavaBean) b, this.tag);
			}
		}
	}

	@Override
	public void onCacheFallback(int times) {
		// Calls 1 to 5 do nothing; from the sixth on, the bean is parsed with null bytes.
		if (times > 5) {
			LandscapeActivity activity = this.activityRef.get();

			if (null != activity) {
				Object b = this.parseResponse(activity, this, url, this.cacheSeconds, null, beanClass);

				if (null != b) {
					activity.handleBean(200, (BaseJavaBean) b, this.tag);
				} else {
					activity.handleEmptyBean(0, (BaseJavaBean) null, this.tag);
				}
			}
		}
	}
}
