/*
 * Runs a prepared HTTP GET and passes the raw response to PushBindActivity.parseBindResponse,
 * reaching the activity through the BindQueryHandler that created it. BindQueryHandler starts one
 * of these on a new thread for each message.
 */
package tg.zhibodi.browser.ui.newactivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class BindFetchRunnable implements Runnable {

	final BindQueryHandler handler;
	final HttpGet request;

	BindFetchRunnable(BindQueryHandler handler, HttpGet request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			// execute blocks until the server answers, which is why this runs on its own thread
			// rather than the UI thread.
			HttpResponse response = client.execute(request);
			handler.activity.parseBindResponse(response);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
