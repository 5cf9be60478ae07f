/*
 * Performs the same fetch as BindFetchRunnable but holds PushBindActivity directly. It executes
 * the GET on whatever thread runs it and hands the response to parseBindResponse.
 */
package tg.zhibodi.browser.ui.newactivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class BindQrFetchRunnable implements Runnable {

	final PushBindActivity activity;
	final HttpGet request;

	BindQrFetchRunnable(PushBindActivity activity, HttpGet request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void run() {

		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			activity.parseBindResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
