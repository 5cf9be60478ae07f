package tg.zhibodi.browser.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tg.zhibodi.browser.ui.newactivity.HomeActivityLow;

/**
 * The page view of HomeActivityLow (layout webviewwrapper). It keeps the video info found on its
 * page, tracks whether a page is loading, and remembers its CustomWebViewClientLow as wvc.
 */
public class CustomWebViewLow extends WebView {

    public CustomWebViewClientLow wvc;
    private final WebViewExtraInfo videoInfo = new WebViewExtraInfo();
    private HomeActivityLow mMainActivity;
    private boolean loading = false;

    public CustomWebViewLow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMainActivity(HomeActivityLow activity) {
        this.mMainActivity = activity;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof CustomWebViewClientLow) {
            wvc = (CustomWebViewClientLow) client;
        }
    }

    public WebViewExtraInfo GetVideoInfo() {
        return videoInfo;
    }

    public void notifyPageStarted() {
        loading = true;
    }

    public void notifyPageFinished() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Whether url is the address of the page shown, ignoring case. */
    public boolean isSameUrl(String url) {
        return url != null && url.equalsIgnoreCase(getUrl());
    }

    public void doOnResume() {
        onResume();
    }

    public void doOnPause() {
        onPause();
    }

    /** Shows url in the address bar of the activity. */
    public void SetClientHeaderInfo(String url) {
        mMainActivity.urlInput.setText(url);
    }
}
