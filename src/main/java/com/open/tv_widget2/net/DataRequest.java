package com.open.tv_widget2.net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL on a background thread and hands the body, as a String in msg.obj, to the handler
 * under the given message code. A failed fetch delivers an empty string.
 */
public class DataRequest {

	private static final int ATTEMPTS = 3;

	/**
	 * @param retry with true a failed fetch is tried again, up to three attempts in all
	 */
	public void request(final String url, final Handler handler, final int what, final boolean retry) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = "";
				int attempts = retry ? ATTEMPTS : 1;
				for (int i = 0; i < attempts; i++) {
					String result = fetch(url);
					if (result != null) {
						body = result;
						break;
					}
				}
				if (handler != null) {
					Message msg = handler.obtainMessage(what, body);
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Returns the body of a 200 reply, or null. The body is decoded with the charset the reply
	 * names, GBK when it names none.
	 */
	static String fetch(String address) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(address).openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (con.getResponseCode() != 200) {
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString(charsetOf(con.getContentType()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "GBK";
	}
}
