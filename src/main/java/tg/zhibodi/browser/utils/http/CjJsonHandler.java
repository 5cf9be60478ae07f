/*
 * Routes responses for a device submission back to SplashActivity. Successful bytes go to
 * onDeviceSubmitResult together with the extra given at construction, failures only log the url,
 * and the cache-file and retry callbacks do nothing, so a request that ApiClient.request answers
 * from cache produces no callback to the activity.
 */
package tg.zhibodi.browser.utils.http;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import tg.zhibodi.browser.ui.jsonhandler.BaseJsonHandler;
import tg.zhibodi.browser.ui.newactivity.SplashActivity;

public class CjJsonHandler extends BaseJsonHandler {

    private SplashActivity activity;
    private String url;
    private Object extra;

    public CjJsonHandler(SplashActivity activity, String url, Object extra) {
        super();
        this.activity = activity;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public void onFileReceived(int statusCode, Header[] headers, File file) {

    }

    /**
     * Hands the raw bytes and extra to the activity unparsed; any decoding happens in onDeviceSubmitResult.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        activity.onDeviceSubmitResult(statusCode, headers, data, extra);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data,
                          Throwable error) {
        // String.valueOf turns a null url into the text "null" for the log.
        Log.e("http_err", String.valueOf(url));
    }

    @Override
    public void onRetry(int statusCode) {

    }
}
