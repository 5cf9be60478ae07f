/*
 * Async HTTP response handler bound to SplashActivity whose success and failure callbacks are both
 * empty, so it ignores every response and error.
 */
package tg.zhibodi.browser.ui.newactivity;

import cz.msebera.android.httpclient.Header;

class SplashHttpErrorHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
    final SplashActivity activity;
    SplashHttpErrorHandler(SplashActivity activity1){
        activity=activity1;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {

    }
}
