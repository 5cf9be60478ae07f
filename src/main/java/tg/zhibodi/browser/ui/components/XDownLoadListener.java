/*
 * Sends each download the embedded browser starts to the system as an ACTION_VIEW intent for its
 * URL, so another app handles it. If no activity matches, the stack trace is printed and the
 * download is dropped.
 */
package tg.zhibodi.browser.ui.components;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dodola.rocoo.Hack;

import org.xwalk.core.XWalkDownloadListener;

public class XDownLoadListener extends XWalkDownloadListener {

	Context mContext = null;
	public XDownLoadListener(Context context) {
		super(context);
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(
					Intent.ACTION_VIEW, uri);
			// The MIME type, length and headers are not passed on, so the receiving app gets only
			// the URL.
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException ae) {
			// 没有应用可以处理资源
			ae.printStackTrace();
		}
	}

}
