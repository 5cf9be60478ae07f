package tg.zhibodi.browser.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Method;

import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkSettings;
import org.xwalk.core.internal.XWalkViewBridge;

import tg.zhibodi.browser.ui.newactivity.HomeActivity;
import tg.zhibodi.browser.utils.BrowserUtils;

/**
 * The page view of HomeActivity (layout webview_container_layout). It keeps the video info found
 * on its page, tracks whether a page is loading, and gets its resource client (wvc) and UI client
 * from initializeOptions.
 */
public class CustomWebView extends XWalkView {

    public CustomWebViewClient wvc;
    private final WebViewExtraInfo videoInfo = new WebViewExtraInfo();
    private int progress = 0;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the two clients bound to the activity and sets the user agent for its web type.
     */
    public void initializeOptions(HomeActivity activity) {
        wvc = new CustomWebViewClient(this, activity);
        setResourceClient(wvc);
        setUIClient(new CustomWebChromeClient(this, activity));
        try {
            // The settings are only reachable through the internal bridge of the view.
            Method getBridge = XWalkView.class.getDeclaredMethod("getBridge");
            getBridge.setAccessible(true);
            XWalkSettings settings = ((XWalkViewBridge) getBridge.invoke(this)).getSettings();
            settings.setUserAgentString(BrowserUtils.getUserAgent(activity.currentUrl, activity.webType));
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebViewExtraInfo GetVideoInfo() {
        return videoInfo;
    }

    public void loadUrl(String url) {
        load(url, null);
    }

    /** Progress of the current page: 0 from its start, 100 once it has finished. */
    public int getProgress() {
        return progress;
    }

    public void notifyPageStarted() {
        progress = 0;
    }

    public void notifyPageFinished() {
        progress = 100;
    }

    public void doOnResume() {
        onShow();
    }

    public void doOnPause() {
        onHide();
    }

    /** Shows url in the address bar of the activity. */
    public void SetClientHeaderInfo(String url) {
        wvc.SetClientHeaderInfo(url);
    }
}
