/*
 * Parses a splash-screen response into ResponseModel and stores its message as a check result.
 * onSuccess parses with the handler's url, and on a non-null model saves the message under
 * md5Key(url) together with the channel version; failures only log, and the cache-file and retry
 * callbacks are empty.
 */
package tg.zhibodi.browser.utils.http;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.newactivity.SplashActivity;
import tg.zhibodi.browser.utils.http.model.ResponseModel;
import tg.zhibodi.browser.utils.BrowserUtils;

public class SplashJsonHandler extends BaseJsonHandler {

    private SplashActivity activity;
    private String url;

    public SplashJsonHandler(SplashActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onFileReceived(int statusCode, Header[] headers, File file) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        ResponseModel responseModel = parseResponse(activity, this, url, 24 * 60 * 60, data, ResponseModel.class);
        // A null parse result means nothing is saved for this url.
        if (responseModel != null) {
            // The channel version int is stored as its decimal string, so 3 becomes "3".
            saveCheckResult(activity,
                    md5Key(url),
                    responseModel.getMessage(),
                    Integer.toString(BrowserUtils.getChannelVersion()));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data,
                          Throwable error) {
        Log.e("http_err", String.valueOf(url));

    }

    @Override
    public void onRetry(int statusCode) {

    }
}
