package org.xwalk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.xwalk.core.internal.XWalkViewBridge;

/**
 * Stand-in for the Crosswalk web engine library: a web engine is not rebuilt here. The view keeps
 * the addresses it is asked to load (its navigation history) and, for each page load, hands its
 * clients the page's start, progress and end on the main thread. Nothing is fetched, rendered or
 * run: a "javascript:" address is only logged, and the page title is its address.
 */
public class XWalkView extends FrameLayout {
    private static final String TAG = "XWalkView";
    /** Progress values reported for every page, the last one being the end of the load. */
    private static final int[] PROGRESS_STEPS = {10, 60, 100};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final XWalkViewBridge bridge = new XWalkViewBridge();
    private final XWalkNavigationHistory history = new XWalkNavigationHistory(this);
    private final Map<String, Object> javascriptInterfaces = new HashMap<String, Object>();
    private XWalkUIClient uiClient;
    private XWalkResourceClient resourceClient;
    private XWalkDownloadListener downloadListener;
    /** Number of the latest page load; the callbacks of an older load stop when a newer one starts. */
    private int loadNumber = 0;
    private boolean hidden = false;
    private boolean destroyed = false;
    /** A page load that came due while the view was hidden; it goes on at onShow. */
    private Runnable heldLoad;
    private float zoomScale = 1.0f;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The internal bridge that holds the settings; not public, reached by reflection. */
    XWalkViewBridge getBridge() {
        return bridge;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void setDownloadListener(XWalkDownloadListener listener) {
        downloadListener = listener;
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    /**
     * Loads url (content, the page source to show under that address, is not used: nothing is
     * rendered). A "javascript:" address would run in the current page; here it is only logged.
     */
    public void load(String url, String content) {
        if (destroyed || url == null) {
            return;
        }
        if (url.startsWith("javascript:")) {
            Log.d(TAG, "script not run (no engine): " + url);
            return;
        }
        history.add(url);
        startPage(url);
    }

    public void reload(int mode) {
        String url = getUrl();
        if (!destroyed && url != null) {
            startPage(url);
        }
    }

    public String getUrl() {
        return history.getCurrentUrl();
    }

    public String getTitle() {
        return getUrl();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void zoomIn() {
        zoomScale = zoomScale * 1.25f;
    }

    /** The view is shown again: a page load held while hidden goes on. */
    public void onShow() {
        hidden = false;
        if (heldLoad != null) {
            Runnable load = heldLoad;
            heldLoad = null;
            mainHandler.post(load);
        }
    }

    /** The view is hidden: page callbacks wait until onShow. */
    public void onHide() {
        hidden = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Returns whether the view used the intent; this stand-in never does. */
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public void destroy() {
        destroyed = true;
        heldLoad = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Posts the callbacks of one page load: start, progress steps, end. */
    void startPage(final String url) {
        final int number = ++loadNumber;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (number != loadNumber || destroyed) {
                    return;
                }
                if (hidden) {
                    heldLoad = this;
                    return;
                }
                if (uiClient != null) {
                    uiClient.onPageLoadStarted(XWalkView.this, url);
                }
                if (resourceClient != null) {
                    resourceClient.onLoadStarted(XWalkView.this, url);
                }
                for (int progress : PROGRESS_STEPS) {
                    if (number != loadNumber || destroyed) {
                        return;
                    }
                    if (resourceClient != null) {
                        resourceClient.onProgressChanged(XWalkView.this, progress);
                    }
                }
                if (number == loadNumber && !destroyed && resourceClient != null) {
                    resourceClient.onLoadFinished(XWalkView.this, url);
                }
            }
        });
    }
}
